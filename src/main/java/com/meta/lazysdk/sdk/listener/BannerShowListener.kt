/*
 * Callbacks a banner's caller receives on show, click, close or show failure.
 */
package com.meta.lazysdk.sdk.listener

interface BannerShowListener {
    fun onAdShow()

    fun onAdClick()

    fun onAdClose()

    fun onAdShowFail(code: String, msg: String)
}
