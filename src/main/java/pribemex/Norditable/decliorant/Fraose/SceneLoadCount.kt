package pribemex.Norditable.decliorant.Fraose

import kotlin.jvm.internal.Ref

/**
 * Counts the load results of one scene call. Every entry's listener shares the two counters, so
 * the caller hears loaded once, from the first entry to load, and failed only when all nums
 * entries have failed, with the last entry's code and message.
 */
abstract class SceneLoadCount(
    private val failNum: Ref.IntRef,
    private val successNum: Ref.IntRef,
    private val nums: Int,
) {
    protected fun countLoaded(notify: () -> Unit) {
        successNum.element++
        if (successNum.element == 1) notify()
    }

    protected fun countFailed(notify: () -> Unit) {
        failNum.element++
        if (failNum.element == nums) notify()
    }
}
