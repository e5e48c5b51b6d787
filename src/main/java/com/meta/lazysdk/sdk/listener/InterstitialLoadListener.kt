/*
 * Callbacks reporting an interstitial load's success, or its failure with code and message.
 */
package com.meta.lazysdk.sdk.listener

interface InterstitialLoadListener {
    fun onInterstitialAdLoaded()

    fun onInterstitialAdLoadFail(code: String, msg: String)
}
