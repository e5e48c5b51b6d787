package pribemex.Norditable.decliorant.Fraose

import com.meta.lazysdk.sdk.listener.InterstitialLoadListener

import kotlin.jvm.internal.Ref

/**
 * One interstitial entry's load listener for a scene load.
 */
class InterstitialLoad(
    failNum: Ref.IntRef,
    successNum: Ref.IntRef,
    nums: Int,
    private val listener: InterstitialLoadListener?,
) : SceneLoadCount(failNum, successNum, nums), InterstitialLoadListener {

    override fun onInterstitialAdLoaded() = countLoaded { listener?.onInterstitialAdLoaded() }

    override fun onInterstitialAdLoadFail(code: String, msg: String) =
        countFailed { listener?.onInterstitialAdLoadFail(code, msg) }
}
