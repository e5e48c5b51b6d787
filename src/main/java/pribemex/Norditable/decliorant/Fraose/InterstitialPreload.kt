/*
 * Lets an interstitial load count toward a scene preload whose caller listens for combination
 * results. Loaded and failed callbacks pass through countLoaded or countFailed and come out as
 * onCombinationAdLoaded or onCombinationAdLoadFail, with the same code and message.
 */
package pribemex.Norditable.decliorant.Fraose

import com.meta.lazysdk.sdk.listener.CombinationLoadListener
import com.meta.lazysdk.sdk.listener.InterstitialLoadListener

import java.util.concurrent.atomic.AtomicInteger

/**
 * One interstitial entry's load listener for a scene preload, reported as a combination load.
 */
class InterstitialPreload(
    failNum: AtomicInteger,
    successNum: AtomicInteger,
    nums: Int,
    private val listener: CombinationLoadListener?,
) : SceneLoadCount(failNum, successNum, nums), InterstitialLoadListener {

    override fun onInterstitialAdLoaded() = countLoaded { listener?.onCombinationAdLoaded() }

    override fun onInterstitialAdLoadFail(code: String, msg: String) =
        countFailed { listener?.onCombinationAdLoadFail(code, msg) }
}
