/*
 * Adapts a reward ad's show callbacks to a CombinationShowListener by forwarding each one
 * unchanged, including the reward callback, so a reward placement can serve a combination show.
 */
package pribemex.Norditable.decliorant.Fraose

import com.meta.lazysdk.sdk.listener.CombinationShowListener
import com.meta.lazysdk.sdk.listener.RewardShowListener

/**
 * Passes a reward ad's show callbacks on to a combination show listener.
 */
class RewardShow(private val listener: CombinationShowListener) : RewardShowListener {

    override fun onAdShow() = listener.onAdShow()

    override fun onAdClick() = listener.onAdClick()

    override fun onAdClose() = listener.onAdClose()

    override fun onAdShowFail(code: String, msg: String) = listener.onAdShowFail(code, msg)

    override fun onAdReward() = listener.onAdReward()
}
