/*
 * Drives combined interstitial-or-reward scenes through Obscessify: reunland loads a scene,
 * Sustarator reports it ready and Restrapulate shows it, with a Recorder collecting the callbacks
 * in order. Each test seeds AdInventory with a value per placement, then learns which entry won
 * from the placement the server receives an impression event for.
 */
package pribemex.Norditable.decliorant

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

import pribemex.Norditable.decliorant.Fraose.Obscessify

import standin.AdInventory

class InterstitialOrRewardTest : SdkHarness() {

    /**
     * Idles after the first callback so that a late duplicate would break the equality. It
     * requires exactly one loaded callback, then returns every show callback up to the close.
     */
    private fun loadAndShow(sceneId: Int): List<String> {
        val load = Recorder()
        Obscessify.reunland(activity, sceneId, load)
        waitFor("scene $sceneId to load") { load.calls.isNotEmpty() }
        idle()
        assertEquals(listOf("loaded"), load.calls)
        assertTrue(Obscessify.Sustarator(sceneId))
        val show = Recorder()
        Obscessify.Restrapulate(activity, sceneId, false, show)
        waitFor("scene $sceneId to close") { "close" in show.calls }
        return show.calls
    }

    @Test
    fun theHighestOfInterstitialsAndRewardsShows() {
        startSdk(listOf(ad(61, 2, 1, "ior-2"), ad(61, 3, 6, "ior-3"), ad(61, 4, 6, "ior-4")))
        AdInventory.put("ior-2", 1.0, "2", "src-ior-2", null)
        AdInventory.put("ior-3", 0.002, "Google AdMob", "src-ior-3", null)
        AdInventory.put("ior-4", 1.5, "2", "src-ior-4", null)
        // MAX's 0.002 outbids TradPlus's 1.5 and TopOn's 1.0 here, so inventory values are not
        // ranked as given across platforms.
        assertEquals(listOf("show", "reward", "close"), loadAndShow(61))
        waitFor("the MAX reward's impression") { logged(EventIds.Z_40301, "ior-3") }
    }

    @Test
    fun aLimitedRewardIsLeftOutOfTheFirstPass() {
        startSdk(listOf(ad(62, 2, 6, "iol-2"), ad(62, 4, 1, "iol-4")), limitList = limit("com.limited", 2))
        AdInventory.put("iol-2", 5.0, "2", "src-iol-2", "com.limited")
        AdInventory.put("iol-4", 1.0, "2", "src-iol-4", null)
        // The TopOn reward at 5.0 carries an offer limited on platform 2, so the TradPlus
        // interstitial at 1.0 plays. The reward callback still comes although an interstitial
        // played.
        assertEquals(listOf("show", "reward", "close"), loadAndShow(62))
        waitFor("the TradPlus interstitial's impression") { logged(EventIds.Z_40301, "iol-4") }
    }

    @Test
    fun aShowWithNothingLoadedFails() {
        startSdk(listOf(ad(64, 2, 1, "none-2")))
        val show = Recorder()
        Obscessify.Restrapulate(activity, 64, false, show)
        // With no load made, the failure arrives synchronously, before any looper idle.
        assertEquals(listOf("showFail:-100"), show.calls)
    }

    @Test
    fun aLoadMadeWhileTheFirstRunsHearsItsResult() {
        startSdk(listOf(ad(65, 4, 1, "busy-i4"), ad(65, 4, 6, "busy-r4")))
        // No inventory is seeded for either placement; the check is only that the second listener
        // hears one result.
        assertASecondLoadHearsOnce { Obscessify.reunland(activity, 65, it) }
    }

    @Test
    fun aSecondLoadOfALoadedTradPlusRewardHearsLoaded() {
        startSdk(listOf(ad(63, 4, 6, "again-r4")))
        AdInventory.put("again-r4", 1.0, "2", "src-again-r4", null)
        val first = Recorder()
        Obscessify.reunland(activity, 63, first)
        waitFor("the reward to load") { first.calls.isNotEmpty() }
        val second = Recorder()
        Obscessify.reunland(activity, 63, second)
        idle()
        // The second listener gets loaded after a single idle, without a waitFor.
        assertEquals(listOf("loaded"), second.calls)
    }
}
