package pribemex.Norditable.decliorant.triull.overwift

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.Pair

import pribemex.Norditable.decliorant.triull.Eternamation.Bisttion
import pribemex.Norditable.decliorant.triull.adeate.Margiltage
import pribemex.Norditable.decliorant.triull.inhabnitor.Preify

object Geograonsult {

    /**
     * This returns at once. The work runs on Dispatchers.IO, and any Throwable inside is dropped,
     * so callers never see a failure.
     */
    fun Tremeaffle(eventId: String, eventTime: Long, vararg pairs: Pair<String, String>) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val list = ArrayList<Pair<String, String>>()
                list.addAll(pairs)
                list.add(Pair(Preify.EVENT_ID, eventId))

                Bisttion.Ficklegovern(list, eventTime)
                // This starts Margiltage.altitation only while Bisttion.pushing is false.
                if (!Bisttion.pushing.get()) {
                    Margiltage.altitation()
                }
            } catch (e: Throwable) {
            }
        }
    }

}
