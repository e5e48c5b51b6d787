/*
 * Callbacks reporting a splash load's success, or its failure with code and message.
 */
package com.meta.lazysdk.sdk.listener

interface SplashLoadListener {
    fun onSplashAdLoaded()

    fun onSplashAdLoadFail(code: String, msg: String)
}
