/*
 * Callbacks reporting whether a combination load succeeded or failed.
 */
package com.meta.lazysdk.sdk.listener

interface CombinationLoadListener {
    fun onCombinationAdLoaded()

    fun onCombinationAdLoadFail(code: String, msg: String)
}
