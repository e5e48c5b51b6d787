/*
 * Lets an interstitial be shown where the caller expects combination show callbacks; click, close
 * and failure pass straight through.
 */
package pribemex.Norditable.decliorant.Fraose

import com.meta.lazysdk.sdk.listener.CombinationShowListener
import com.meta.lazysdk.sdk.listener.InterstitialShowListener

/**
 * Passes an interstitial's show callbacks on to a combination show listener.
 */
class InterstitialShow(private val listener: CombinationShowListener) : InterstitialShowListener {

    override fun onAdShow() {
        // onAdShow goes out before onAdReward, so the listener sees the show first.
        listener.onAdShow()
        // As in the combination wrappers, a shown interstitial also grants the reward.
        listener.onAdReward()
    }

    override fun onAdClick() = listener.onAdClick()

    override fun onAdClose() = listener.onAdClose()

    override fun onAdShowFail(code: String, msg: String) = listener.onAdShowFail(code, msg)
}
