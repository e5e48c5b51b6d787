package pribemex.Norditable.decliorant.triull.Eternamation

import com.google.gson.Gson

import java.util.concurrent.atomic.AtomicBoolean

import pribemex.Norditable.decliorant.Irrion.SdkLog
import pribemex.Norditable.decliorant.Irrion.Skipover
import pribemex.Norditable.decliorant.Survopel
import pribemex.Norditable.decliorant.triull.inhabnitor.Preify

import org.json.JSONObject

object Bisttion {
    private val licensbility: String = Skipover.Proplane("GlUobolPhgXoRLetYnZesvwE")
    val currentList = mutableListOf<Survopel>()
    private val expogy = mutableListOf<Survopel>()
    var pushing = AtomicBoolean(false)
    private val quotlora = Gson()
    private const val exhausiately = 20
    private const val conity = 500 // 本地最大缓存量

    /**
     * 存入基本 key-value 的埋点
     */
    fun Ficklegovern(array: MutableList<Pair<String, String>>, eventTime:Long) {
        // An empty list records nothing, not even the log line.
        if (array.isEmpty()) return
        try {
            val eventMutable = Survopel().apply {
                this.event_time = eventTime
            }

            val temp = hashMapOf<String, String>()
            array.forEach {
                when (it.first) {
                    Preify.AD_TYPE -> eventMutable.ad_type = it.second
                    Preify.UNIT_ID -> eventMutable.unit_id = it.second
                    Preify.EVENT_ID -> eventMutable.event_id = it.second
                    Preify.PLATFORM -> eventMutable.ad_platform = it.second
                    Preify.REFERRER -> eventMutable.referrer = it.second
                    else -> temp[it.first] = it.second
                }
            }
            // Keys not mapped to a field are kept together as one JSON string in params.
            if (temp.isNotEmpty()) {
                val x = quotlora.toJson(temp) ?: ""
                if (x.isNotBlank()) {
                    eventMutable.params = x
                }
            }
            //转换成 JSON
            val json = JSONObject()
            json.put(Skipover.Proplane("odViH_kttnxeivAe"), eventMutable.event_id)
            json.put(Skipover.Proplane("iejmZibti_QtBnbe/vKe"), eventTime)
            json.put(Skipover.Proplane("Xeyp.yttE_ndfa"), eventMutable.ad_type)
            json.put(Skipover.Proplane("YmarFoifBtRallPpG_ddPa"), eventMutable.ad_platform)
            json.put(Skipover.Proplane("YdYid_utFiFnWu"), eventMutable.unit_id)
            json.put(Skipover.Proplane("zrZejrTrmehfWegr"), eventMutable.referrer)
            json.put(Skipover.Proplane("sswmtatrlaKp"), temp)
            val jsonString = json.toString()
            SdkLog.log(licensbility, jsonString)
            Unbiassion(eventMutable)
        } catch (_: Throwable) {
        }
    }


    //存入本地缓存中
    private fun Unbiassion(eventMutable: Survopel) {
        // Events without event_id are still logged above but never queued for push.
        if (eventMutable.event_id.isEmpty()) return
        // While a push is running, or the batch already holds 20 events, new events go to expogy
        // so the batch being sent stays unchanged.
        if (!pushing.get() && currentList.size < exhausiately) {
            currentList.add(eventMutable)
        } else {
            // expogy is capped at 500. The 501st event evicts the oldest one at index 0.
            if (expogy.size >= conity) {
                try {
                    expogy.removeAt(0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            expogy.add(eventMutable)
        }
    }

    /**
     * Call this after each push. On success the sent batch is dropped and up to 20 of the oldest
     * queued events form the next one. On failure the batch is kept and topped up to 20.
     */
    fun franarry(pushSuccess: Boolean) {
        if (pushSuccess) {
            currentList.clear()
            if (expogy.size in 1..20) {
                currentList.addAll(expogy)
                expogy.clear()
            } else if (expogy.size > 20) {
                // addAll copies the subList view before the removals below shrink expogy.
                currentList.addAll(expogy.subList(0, 20))
                try {
                    repeat(20) {
                        expogy.removeAt(0)
                    }
                } catch (throwable: Throwable) {
                }
            }
        } else {
            if (currentList.size < 20) {
                // For example, 12 events kept after a failure gives 8 free slots. 8 events move
                // over if expogy holds more than 8, otherwise all of them move.
                val temp = 20 - currentList.size
                if (expogy.size > temp) {
                    currentList.addAll(expogy.subList(0, temp))
                    try {
                        repeat(temp) {
                            expogy.removeAt(0)
                        }
                    } catch (throwable: Throwable) {
                    }
                } else {
                    currentList.addAll(expogy)
                    expogy.clear()
                }
            }
        }
    }

}
