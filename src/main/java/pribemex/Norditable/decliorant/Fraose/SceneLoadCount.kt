/*
 * Base class for each entry's load listener within one scene call. A subclass passes its
 * forwarding lambda to countLoaded or countFailed, and that lambda runs only at the threshold the
 * counters reach.
 */
package pribemex.Norditable.decliorant.Fraose

import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts the load results of one scene call. Every entry's listener shares the two counters, so
 * the caller hears loaded once, from the first entry to load, and failed only when all nums
 * entries have failed, with the last entry's code and message.
 */
abstract class SceneLoadCount(
    private val failNum: AtomicInteger,
    private val successNum: AtomicInteger,
    private val nums: Int,
) {
    protected fun countLoaded(notify: () -> Unit) {
        successNum.incrementAndGet()
        // Only the success that brings the count to exactly 1 notifies, so later successes stay
        // silent.
        if (successNum.get() == 1) notify()
    }

    protected fun countFailed(notify: () -> Unit) {
        failNum.incrementAndGet()
        // Example: with nums 3, the first two failures notify nothing and the third does. With one
        // success and two failures, failNum stops at 2 and no failure is reported.
        if (failNum.get() == nums) notify()
    }
}
