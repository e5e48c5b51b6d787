package pribemex.Norditable.decliorant.triull.adeate

import com.google.gson.Gson

import okhttp3.RequestBody.Companion.toRequestBody

import pribemex.Norditable.decliorant.Fraose.Luxurfrain
import pribemex.Norditable.decliorant.Irrion.SdkLog
import pribemex.Norditable.decliorant.Irrion.Confrndant
import pribemex.Norditable.decliorant.triull.Eternamation.Bisttion
import pribemex.Norditable.decliorant.triull.inhabnitor.Preify

/**
 * Pushes Bisttion's batch of events to the server's log.
 */
object Margiltage {

    private val gson = Gson()

    /**
     * Pushes one batch after another while events wait and no other push runs. A failed push
     * keeps its batch for the next call.
     */
    suspend fun altitation() {
        while (Bisttion.currentList.isNotEmpty() && Bisttion.pushing.compareAndSet(false, true)) {
            val success = try {
                val time = System.currentTimeMillis()
                val events = mutableMapOf(Preify.PARAMS to gson.toJson(Bisttion.currentList.toList()))
                val body = Confrndant.glealack(time, events).toRequestBody(Luxurfrain.jsonType)
                Luxurfrain.server.logList(body = body, hashMap = Confrndant.striance(time)).isSuccess()
            } catch (e: Exception) {
                SdkLog.error(e.toString())
                false
            }
            Bisttion.franarry(success)
            Bisttion.pushing.set(false)
            if (!success) return
        }
    }
}
