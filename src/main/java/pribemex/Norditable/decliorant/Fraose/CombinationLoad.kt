/*
 * Routes each combination load result through SceneLoadCount's countLoaded or countFailed. The
 * call to the caller's listener is handed over as the block, and the AtomicIntegers and nums go
 * straight to SceneLoadCount.
 */
package pribemex.Norditable.decliorant.Fraose

import com.meta.lazysdk.sdk.listener.CombinationLoadListener

import java.util.concurrent.atomic.AtomicInteger

/**
 * One combination entry's load listener for a scene load.
 */
class CombinationLoad(
    failNum: AtomicInteger,
    successNum: AtomicInteger,
    nums: Int,
    private val listener: CombinationLoadListener?,
) : SceneLoadCount(failNum, successNum, nums), CombinationLoadListener {

    override fun onCombinationAdLoaded() = countLoaded { listener?.onCombinationAdLoaded() }

    override fun onCombinationAdLoadFail(code: String, msg: String) =
        countFailed { listener?.onCombinationAdLoadFail(code, msg) }
}
