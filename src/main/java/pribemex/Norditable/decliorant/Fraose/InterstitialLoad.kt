/*
 * Routes each interstitial load result through SceneLoadCount's countLoaded or countFailed. The
 * call to the caller's listener is handed over as the block, and the AtomicIntegers and nums go
 * straight to SceneLoadCount.
 */
package pribemex.Norditable.decliorant.Fraose

import com.meta.lazysdk.sdk.listener.InterstitialLoadListener

import java.util.concurrent.atomic.AtomicInteger

/**
 * One interstitial entry's load listener for a scene load.
 */
class InterstitialLoad(
    failNum: AtomicInteger,
    successNum: AtomicInteger,
    nums: Int,
    private val listener: InterstitialLoadListener?,
) : SceneLoadCount(failNum, successNum, nums), InterstitialLoadListener {

    override fun onInterstitialAdLoaded() = countLoaded { listener?.onInterstitialAdLoaded() }

    override fun onInterstitialAdLoadFail(code: String, msg: String) =
        countFailed { listener?.onInterstitialAdLoadFail(code, msg) }
}
