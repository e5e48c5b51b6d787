/*
 * Show callbacks for a combination ad, plus onAdReward for the reward grant.
 */
package com.meta.lazysdk.sdk.listener

interface CombinationShowListener {
    fun onAdShow()

    fun onAdClick()

    fun onAdClose()

    fun onAdShowFail(code: String, msg: String)

    fun onAdReward()
}
