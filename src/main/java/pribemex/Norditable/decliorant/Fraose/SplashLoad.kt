/*
 * Counts one splash entry's load result in the shared SceneLoadCount counters and forwards to a
 * SplashLoadListener. The listener hears loaded on the first success and failed only after all
 * entries fail.
 */
package pribemex.Norditable.decliorant.Fraose

import com.meta.lazysdk.sdk.listener.SplashLoadListener

import java.util.concurrent.atomic.AtomicInteger

/**
 * One splash entry's load listener for a scene load.
 */
class SplashLoad(
    failNum: AtomicInteger,
    successNum: AtomicInteger,
    nums: Int,
    private val listener: SplashLoadListener?,
) : SceneLoadCount(failNum, successNum, nums), SplashLoadListener {

    override fun onSplashAdLoaded() = countLoaded { listener?.onSplashAdLoaded() }

    override fun onSplashAdLoadFail(code: String, msg: String) = countFailed { listener?.onSplashAdLoadFail(code, msg) }
}
