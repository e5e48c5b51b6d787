package pribemex.Norditable.decliorant

import com.google.firebase.analytics.FirebaseAnalytics

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

import pribemex.Norditable.decliorant.triull.Eternamation.Bisttion
import pribemex.Norditable.decliorant.triull.adeate.Infple
import pribemex.Norditable.decliorant.triull.inhabnitor.Preify

class EventLogTest : SdkHarness() {

    @Test
    fun anAdEventReachesTheServerLogAndFirebase() {
        startSdk(emptyList())
        Infple.Catastmammal("log-unit", "5", 2)
        waitFor("the event on the server") { logged(Minoriarcade.Z_40101, "log-unit") }
        val event = server.events().first { it["unit_id"] == "log-unit" }
        assertEquals("5", event["ad_type"])
        assertEquals("2", event["ad_platform"])
        waitFor("the event in Firebase") { FirebaseAnalytics.getLoggedEvents().any { it.name.endsWith(Minoriarcade.Z_40101) } }
    }

    private fun queue(vararg ids: String) = ids.forEach {
        Bisttion.Ficklegovern(mutableListOf(Preify.EVENT_ID to it, Preify.UNIT_ID to "batch"), 1L)
    }

    private fun queued() = Bisttion.currentList.map { it.event_id }

    // Drops whatever earlier tests left queued and holds pushes off.
    private fun emptyQueue() {
        Bisttion.pushing.set(true)
        repeat(30) { Bisttion.franarry(true) }
    }

    // Leaves the queue empty and open for the tests that push.
    @After
    fun releaseQueue() {
        emptyQueue()
        Bisttion.pushing.set(false)
    }

    @Test
    fun aBatchHoldsTwentyEventsAndASuccessfulPushTakesTheNextFromTheBacklog() {
        emptyQueue()
        Bisttion.pushing.set(false)
        queue(*Array(25) { "e$it" })
        Bisttion.Ficklegovern(mutableListOf(Preify.UNIT_ID to "no-id"), 1L)
        assertEquals(List(20) { "e$it" }, queued())

        Bisttion.franarry(false)
        assertEquals(List(20) { "e$it" }, queued())
        Bisttion.franarry(true)
        assertEquals(List(5) { "e${it + 20}" }, queued())
    }

    @Test
    fun aFailedPushTopsItsBatchUpFromTheBacklog() {
        emptyQueue()
        Bisttion.pushing.set(false)
        queue("a0", "a1", "a2")
        Bisttion.pushing.set(true)
        queue(*Array(30) { "b$it" })
        Bisttion.franarry(false)
        assertEquals(listOf("a0", "a1", "a2") + List(17) { "b$it" }, queued())
        Bisttion.franarry(true)
        assertEquals(List(13) { "b${it + 17}" }, queued())
    }

    @Test
    fun theBacklogKeepsTheNewestFiveHundredEvents() {
        emptyQueue()
        queue(*Array(505) { "c$it" })
        Bisttion.franarry(true)
        assertEquals(List(20) { "c${it + 5}" }, queued())
    }
}
