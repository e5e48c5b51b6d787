/*
 * Counts one reward entry's load result in the shared SceneLoadCount counters and forwards to a
 * combination load listener. The listener hears loaded only on the scene's first success, and
 * failed only when every entry has failed.
 */
package pribemex.Norditable.decliorant.Fraose

import com.meta.lazysdk.sdk.listener.CombinationLoadListener
import com.meta.lazysdk.sdk.listener.RewardLoadListener

import java.util.concurrent.atomic.AtomicInteger

/**
 * One reward entry's load listener for a scene preload, reported as a combination load.
 */
class RewardPreload(
    failNum: AtomicInteger,
    successNum: AtomicInteger,
    nums: Int,
    private val listener: CombinationLoadListener?,
) : SceneLoadCount(failNum, successNum, nums), RewardLoadListener {

    /**
     * The count still happens when listener is null.
     */
    override fun onRewardAdLoaded() = countLoaded { listener?.onCombinationAdLoaded() }

    override fun onRewardAdLoadFail(code: String, msg: String) =
        countFailed { listener?.onCombinationAdLoadFail(code, msg) }
}
