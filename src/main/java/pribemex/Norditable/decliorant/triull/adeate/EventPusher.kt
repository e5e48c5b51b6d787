/*
 * Sends EventQueue's current batch to the server through Luxurfrain and Protocol, one request per
 * batch, and reports each outcome back through EventQueue.onPushed. The pushing flag keeps a
 * second caller from starting its own loop.
 */
package pribemex.Norditable.decliorant.triull.adeate

import com.google.gson.Gson

import okhttp3.RequestBody.Companion.toRequestBody

import pribemex.Norditable.decliorant.Fraose.Luxurfrain
import pribemex.Norditable.decliorant.Irrion.SdkLog
import pribemex.Norditable.decliorant.Irrion.Protocol
import pribemex.Norditable.decliorant.triull.Eternamation.EventQueue
import pribemex.Norditable.decliorant.triull.inhabnitor.ParamKeys

/**
 * Pushes EventQueue's batch of events to the server's log.
 */
object EventPusher {

    private val gson = Gson()

    /**
     * Pushes one batch after another while events wait and no other push runs. A failed push
     * keeps its batch for the next call.
     */
    suspend fun push() {
        // compareAndSet lets only one caller in, and others return at once. After a success the
        // loop runs again for the refilled batch.
        while (EventQueue.currentList.isNotEmpty() && EventQueue.pushing.compareAndSet(false, true)) {
            val success = try {
                val time = System.currentTimeMillis()
                // toList copies the batch, so Gson serializes a fixed snapshot; the whole batch
                // becomes one JSON string.
                val events = mutableMapOf(ParamKeys.PARAMS to gson.toJson(EventQueue.currentList.toList()))
                val body = Protocol.body(time, events).toRequestBody(Luxurfrain.jsonType)
                Luxurfrain.server.logList(body = body, hashMap = Protocol.headers(time)).isSuccess()
            } catch (e: Exception) {
                SdkLog.error(e.toString())
                false
            }
            // onPushed runs while pushing is still true, so enqueue keeps sending new events to
            // backlog until the batch is rebuilt.
            EventQueue.onPushed(success)
            EventQueue.pushing.set(false)
            // A failure ends the loop, and the kept batch goes out with the next push call.
            if (!success) return
        }
    }
}
