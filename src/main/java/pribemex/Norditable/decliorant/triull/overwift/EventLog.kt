/*
 * Records one event off the caller's thread: it adds the event id to the pairs, queues the result
 * with EventQueue.add, and then may run EventPusher.push in the same coroutine.
 */
package pribemex.Norditable.decliorant.triull.overwift

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import pribemex.Norditable.decliorant.triull.Eternamation.EventQueue
import pribemex.Norditable.decliorant.triull.adeate.EventPusher
import pribemex.Norditable.decliorant.triull.inhabnitor.ParamKeys

object EventLog {

    /**
     * This returns at once. The work runs on Dispatchers.IO, and any Throwable inside is dropped,
     * so callers never see a failure.
     */
    fun record(eventId: String, eventTime: Long, vararg pairs: Pair<String, String>) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // A fresh list is built because EventQueue.add takes a MutableList and vararg
                // pairs arrive as an array.
                val list = ArrayList<Pair<String, String>>()
                list.addAll(pairs)
                // Added last, so in EventQueue.add this id overrides any EVENT_ID among the
                // caller's pairs.
                list.add(Pair(ParamKeys.EVENT_ID, eventId))

                EventQueue.add(list, eventTime)
                // This starts EventPusher.push only while EventQueue.pushing is false.
                if (!EventQueue.pushing.get()) {
                    // push runs inside this coroutine, so the coroutine ends only when push's loop
                    // stops.
                    EventPusher.push()
                }
            } catch (e: Throwable) {
            }
        }
    }

}
