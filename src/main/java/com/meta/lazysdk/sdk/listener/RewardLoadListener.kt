/*
 * Callbacks reporting a rewarded ad load's success, or its failure with code and message.
 */
package com.meta.lazysdk.sdk.listener

interface RewardLoadListener {
    fun onRewardAdLoaded()

    fun onRewardAdLoadFail(code: String, msg: String)
}
