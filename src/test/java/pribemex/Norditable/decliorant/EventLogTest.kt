/*
 * Checks event logging end to end and the batching rules of EventQueue. The queue tests add events
 * straight to EventQueue and drive onPushed by hand, holding pushing at true wherever no push may
 * start. emptyQueue and releaseQueue reset the shared singleton between tests.
 */
package pribemex.Norditable.decliorant

import com.google.firebase.analytics.FirebaseAnalytics

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

import pribemex.Norditable.decliorant.triull.Eternamation.EventQueue
import pribemex.Norditable.decliorant.triull.adeate.AdReports
import pribemex.Norditable.decliorant.triull.inhabnitor.ParamKeys

class EventLogTest : SdkHarness() {

    @Test
    fun anAdEventReachesTheServerLogAndFirebase() {
        startSdk(emptyList())
        AdReports.loadRequest("log-unit", "5", 2)
        waitFor("the event on the server") { logged(EventIds.Z_40101, "log-unit") }
        val event = server.events().first { it["unit_id"] == "log-unit" }
        assertEquals("5", event["ad_type"])
        assertEquals("2", event["ad_platform"])
        // Firebase event names are matched by their suffix only.
        waitFor("the event in Firebase") { FirebaseAnalytics.getLoggedEvents().any { it.name.endsWith(EventIds.Z_40101) } }
    }

    private fun queue(vararg ids: String) = ids.forEach {
        // Every event queued here carries an EVENT_ID, so enqueue drops none of them.
        EventQueue.add(mutableListOf(ParamKeys.EVENT_ID to it, ParamKeys.UNIT_ID to "batch"), 1L)
    }

    private fun queued() = EventQueue.currentList.map { it.event_id }

    // Drops whatever earlier tests left queued and holds pushes off.
    private fun emptyQueue() {
        // With pushing true, enqueue puts nothing into currentList, and EventLog starts no push.
        EventQueue.pushing.set(true)
        // Thirty successful pushes move up to 20 events each, 600 in all, which is enough to empty
        // a full backlog of 500 plus a batch of 20.
        repeat(30) { EventQueue.onPushed(true) }
    }

    // Leaves the queue empty and open for the tests that push.
    @After
    fun releaseQueue() {
        emptyQueue()
        EventQueue.pushing.set(false)
    }

    @Test
    fun aBatchHoldsTwentyEventsAndASuccessfulPushTakesTheNextFromTheBacklog() {
        emptyQueue()
        EventQueue.pushing.set(false)
        // Of the 25 events, e0 to e19 fill the batch and e20 to e24 go to backlog.
        queue(*Array(25) { "e$it" })
        // This event has no EVENT_ID, so enqueue drops it and the batch stays e0 to e19.
        EventQueue.add(mutableListOf(ParamKeys.UNIT_ID to "no-id"), 1L)
        assertEquals(List(20) { "e$it" }, queued())

        // A failure with a full batch moves nothing into it.
        EventQueue.onPushed(false)
        assertEquals(List(20) { "e$it" }, queued())
        EventQueue.onPushed(true)
        assertEquals(List(5) { "e${it + 20}" }, queued())
    }

    @Test
    fun aFailedPushTopsItsBatchUpFromTheBacklog() {
        emptyQueue()
        EventQueue.pushing.set(false)
        queue("a0", "a1", "a2")
        EventQueue.pushing.set(true)
        // pushing is true, so all 30 go to backlog; the failure then fills the 17 free slots with
        // b0 to b16 and leaves b17 to b29.
        queue(*Array(30) { "b$it" })
        EventQueue.onPushed(false)
        assertEquals(listOf("a0", "a1", "a2") + List(17) { "b$it" }, queued())
        EventQueue.onPushed(true)
        assertEquals(List(13) { "b${it + 17}" }, queued())
    }

    @Test
    fun theBacklogKeepsTheNewestFiveHundredEvents() {
        emptyQueue()
        // pushing is still true from emptyQueue, so all 505 go to backlog. The 500 cap evicts c0
        // to c4, and onPushed(true) then takes c5 to c24.
        queue(*Array(505) { "c$it" })
        EventQueue.onPushed(true)
        assertEquals(List(20) { "c${it + 5}" }, queued())
    }
}
