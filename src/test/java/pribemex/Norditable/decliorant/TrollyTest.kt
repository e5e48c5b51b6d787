/*
 * Checks Trolly's two ways for an app to log its own Firebase events. Deputytonese logs
 * add_to_cart with the given bundle at once, while Decaygnate logs later, so the test waits for
 * it.
 */
package pribemex.Norditable.decliorant

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

import pribemex.Norditable.decliorant.triull.overwift.Trolly

class TrollyTest : SdkHarness() {

    @Test
    fun anAppLogsItsOwnFirebaseEvents() {
        startSdk(emptyList())
        Trolly.Deputytonese(Bundle().apply { putDouble(FirebaseAnalytics.Param.VALUE, 4.5) })
        assertEquals(4.5, firebaseEvents(FirebaseAnalytics.Event.ADD_TO_CART).single().params.getDouble(FirebaseAnalytics.Param.VALUE), 0.0)

        Trolly.Decaygnate("77", 0L, "level" to "3")
        waitFor("the custom event") { FirebaseAnalytics.getLoggedEvents().any { it.name.endsWith("77") } }
        val event = FirebaseAnalytics.getLoggedEvents().single { it.name.endsWith("77") }
        // The event holds two params, and one of their string values mentions level.
        assertEquals(2, event.params.size())
        assertTrue(event.params.keySet().any { event.params.getString(it)!!.contains("level") })
    }
}
