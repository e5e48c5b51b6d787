/*
 * Turns key-value ad event pairs into AdEvent records and holds them for upload in two lists: a
 * batch of at most 20 in currentList and an overflow backlog capped at 500. add logs each event as
 * JSON and passes it to enqueue, which picks the list by the pushing flag and the batch size.
 * EventPusher sets pushing, sends currentList, then calls onPushed to drop or keep the batch and
 * refill it from the oldest backlog entries before clearing pushing. These lists are plain mutable
 * lists that these callers all touch.
 */
package pribemex.Norditable.decliorant.triull.Eternamation

import com.google.gson.Gson

import java.util.concurrent.atomic.AtomicBoolean

import pribemex.Norditable.decliorant.Irrion.SdkLog
import pribemex.Norditable.decliorant.Irrion.Skipover
import pribemex.Norditable.decliorant.AdEvent
import pribemex.Norditable.decliorant.triull.inhabnitor.ParamKeys

import org.json.JSONObject

object EventQueue {
    /**
     * Tag for the JSON line that add writes to SdkLog.
     */
    private val logTag: String = Skipover.Proplane("GlUobolPhgXoRLetYnZesvwE")
    /**
     * EventPusher reads this as the batch to send; onPushed is the only method here that removes
     * from it.
     */
    val currentList = mutableListOf<AdEvent>()
    private val backlog = mutableListOf<AdEvent>()
    /**
     * EventPusher sets this to true with compareAndSet before sending and back to false after
     * onPushed; tests also set it directly to steer enqueue.
     */
    var pushing = AtomicBoolean(false)
    private val gson = Gson()
    private const val BATCH_SIZE = 20
    private const val BACKLOG_SIZE = 500 // 本地最大缓存量

    /**
     * 存入基本 key-value 的埋点
     */
    fun add(array: MutableList<Pair<String, String>>, eventTime:Long) {
        // An empty list records nothing, not even the log line.
        if (array.isEmpty()) return
        // Any Throwable while building or logging the event drops it with no trace and no
        // queueing.
        try {
            val event = AdEvent().apply {
                this.event_time = eventTime
            }

            val otherParams = hashMapOf<String, String>()
            array.forEach {
                // Each branch overwrites, so when a key repeats the later pair wins; EventLog
                // appends EVENT_ID last, so its value beats any EVENT_ID among the caller's pairs.
                when (it.first) {
                    ParamKeys.AD_TYPE -> event.ad_type = it.second
                    ParamKeys.UNIT_ID -> event.unit_id = it.second
                    ParamKeys.EVENT_ID -> event.event_id = it.second
                    // PLATFORM fills ad_platform here, while AD_PLATFORM matches no branch and
                    // lands in params.
                    ParamKeys.PLATFORM -> event.ad_platform = it.second
                    ParamKeys.REFERRER -> event.referrer = it.second
                    else -> otherParams[it.first] = it.second
                }
            }
            // Keys not mapped to a field are kept together as one JSON string in params.
            if (otherParams.isNotEmpty()) {
                val paramsJson = gson.toJson(otherParams) ?: ""
                if (paramsJson.isNotBlank()) {
                    event.params = paramsJson
                }
            }
            //转换成 JSON
            val json = JSONObject()
            // This JSON only feeds the log line; the queued AdEvent carries its own fields and the
            // params string.
            json.put(Skipover.Proplane("odViH_kttnxeivAe"), event.event_id)
            json.put(Skipover.Proplane("iejmZibti_QtBnbe/vKe"), eventTime)
            json.put(Skipover.Proplane("Xeyp.yttE_ndfa"), event.ad_type)
            json.put(Skipover.Proplane("YmarFoifBtRallPpG_ddPa"), event.ad_platform)
            json.put(Skipover.Proplane("YdYid_utFiFnWu"), event.unit_id)
            json.put(Skipover.Proplane("zrZejrTrmehfWegr"), event.referrer)
            json.put(Skipover.Proplane("sswmtatrlaKp"), otherParams)
            val jsonString = json.toString()
            SdkLog.log(logTag, jsonString)
            // Reached only after the log line is written, so a failure in any step above also
            // keeps the event out of the queue.
            enqueue(event)
        } catch (_: Throwable) {
        }
    }


    //存入本地缓存中
    private fun enqueue(event: AdEvent) {
        // Events without event_id are still logged above but never queued for push.
        if (event.event_id.isEmpty()) return
        // While a push is running, or the batch already holds 20 events, new events go to backlog
        // so the batch being sent stays unchanged.
        if (!pushing.get() && currentList.size < BATCH_SIZE) {
            currentList.add(event)
        } else {
            // backlog is capped at 500. The 501st event evicts the oldest one at index 0.
            if (backlog.size >= BACKLOG_SIZE) {
                try {
                    backlog.removeAt(0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            backlog.add(event)
        }
    }

    /**
     * Call this after each push. On success the sent batch is dropped and up to 20 of the oldest
     * queued events form the next one. On failure the batch is kept and topped up to 20.
     */
    fun onPushed(pushSuccess: Boolean) {
        if (pushSuccess) {
            // The sent batch is gone for good here; only backlog events are carried into the next
            // batch.
            currentList.clear()
            // For example, 5 waiting events all move and backlog ends empty, while 25 waiting take
            // the branch below, moving 20 and leaving 5.
            if (backlog.size in 1..BATCH_SIZE) {
                currentList.addAll(backlog)
                backlog.clear()
            } else if (backlog.size > BATCH_SIZE) {
                // addAll copies the subList view before the removals below shrink backlog.
                currentList.addAll(backlog.subList(0, BATCH_SIZE))
                try {
                    // Removing index 0 twenty times drops exactly the events just copied and keeps
                    // the rest in arrival order.
                    repeat(BATCH_SIZE) {
                        backlog.removeAt(0)
                    }
                } catch (throwable: Throwable) {
                }
            }
        } else {
            // A kept batch that is already full takes nothing, and backlog stays as it is.
            if (currentList.size < BATCH_SIZE) {
                // For example, 12 events kept after a failure gives 8 free slots. 8 events move
                // over if backlog holds more than 8, otherwise all of them move.
                val freeSlots = BATCH_SIZE - currentList.size
                if (backlog.size > freeSlots) {
                    currentList.addAll(backlog.subList(0, freeSlots))
                    try {
                        repeat(freeSlots) {
                            backlog.removeAt(0)
                        }
                    } catch (throwable: Throwable) {
                    }
                } else {
                    currentList.addAll(backlog)
                    backlog.clear()
                }
            }
        }
    }

}
