/*
 * Checks the Firebase events an impression logs for its revenue and for the running total that
 * Prefs keeps between impressions.
 */
package pribemex.Norditable.decliorant

import com.google.firebase.analytics.FirebaseAnalytics

import org.junit.Assert.assertEquals
import org.junit.Test

import pribemex.Norditable.decliorant.Irrion.Prefs
import pribemex.Norditable.decliorant.Irrion.Skipover

import standin.AdInventory

class RevenueTest : SdkHarness() {

    // The event names Trolly logs revenue under.
    private val impressionRevenue = Skipover.Proplane("depusnLeuvSeoRu_znYoxiKsxsJeDrmpmmtIH_zdbA")
    private val totalRevenue = Skipover.Proplane("O1X0Y0Q_ieruTnZefvNeKRc_dswdyAl_clLa.t/oCT")

    private fun value(event: FirebaseAnalytics.LoggedEvent) = event.params.getDouble(FirebaseAnalytics.Param.VALUE)

    @Test
    fun anImpressionLogsItsRevenueAndTheRunningTotal() {
        startSdk(listOf(ad(81, 2, 1, "rev-2")))
        AdInventory.put("rev-2", 20.0, "2", "src-rev-2", null)
        showInterstitial(81)

        val revenue = firebaseEvents(impressionRevenue).single()
        // TopOn's 20.0 divided by 1000 gives 0.02 for this single impression.
        assertEquals(0.02, value(revenue), 1e-9)
        assertEquals("rev-2", revenue.params.getString(FirebaseAnalytics.Param.AD_UNIT_NAME))
        val impression = firebaseEvents(FirebaseAnalytics.Event.AD_IMPRESSION).single()
        assertEquals("TopOn", impression.params.getString(FirebaseAnalytics.Param.AD_PLATFORM))
        // 0.02 already reaches one cent, so the total is logged at once and the stored total
        // resets to 0.
        assertEquals(0.02, value(firebaseEvents(totalRevenue).single()), 1e-6)
        assertEquals(0f, Prefs.revenueTotal())
    }

    @Test
    fun theTotalIsLoggedOnlyOnceItReachesOneCent() {
        startSdk(listOf(ad(82, 4, 1, "rev-4")))
        AdInventory.put("rev-4", 6.0, "2", "src-rev-4", null)
        showInterstitial(82)
        assertEquals(emptyList<FirebaseAnalytics.LoggedEvent>(), firebaseEvents(totalRevenue))
        // 0.006 stays below one cent and is kept in Prefs as a float, hence the looser tolerance.
        assertEquals(0.006f, Prefs.revenueTotal(), 1e-6f)

        showInterstitial(82)
        // The second impression lifts the total to 0.012, which is logged and then cleared.
        assertEquals(0.012, value(firebaseEvents(totalRevenue).single()), 1e-6)
        assertEquals(0f, Prefs.revenueTotal())
    }
}
