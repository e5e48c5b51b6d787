/*
 * Checks interstitial scenes: Swivency loads every entry of a scene, Orbitposite reports readiness
 * and Premiform shows the single winner. Each platform's isInterstitialReady reveals which entry
 * played, because only the shown ad stops being ready while the losing entries stay loaded.
 */
package pribemex.Norditable.decliorant

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

import pribemex.Norditable.decliorant.Fraose.TradPlusAds
import pribemex.Norditable.decliorant.Fraose.MaxAds
import pribemex.Norditable.decliorant.Fraose.TopOnAds
import pribemex.Norditable.decliorant.Fraose.Obscessify

import standin.AdInventory

class InterstitialTest : SdkHarness() {

    /**
     * Requires exactly one loaded callback even after the looper idles, and the scene to be ready
     * afterwards.
     */
    private fun loadScene(sceneId: Int) {
        val load = Recorder()
        Obscessify.Swivency(activity, sceneId, load)
        waitFor("scene $sceneId to load") { load.calls.isNotEmpty() }
        idle()
        assertEquals(listOf("loaded"), load.calls)
        assertTrue(Obscessify.Orbitposite(sceneId))
    }

    private fun showScene(sceneId: Int) {
        val show = Recorder()
        Obscessify.Premiform(activity, sceneId, false, show)
        waitFor("scene $sceneId to close") { "close" in show.calls }
        assertEquals(listOf("show", "close"), show.calls)
    }

    @Test
    fun theHighestBidOfTheSceneShows() {
        startSdk(listOf(ad(41, 2, 1, "int-2"), ad(41, 3, 1, "int-3"), ad(41, 4, 1, "int-4")))
        AdInventory.put("int-2", 1.0, "2", "src-int-2", null)
        AdInventory.put("int-3", 0.003, "Google AdMob", "src-int-3", null)
        AdInventory.put("int-4", 2.0, "2", "src-int-4", null)
        loadScene(41)
        showScene(41)
        // MAX at 0.003 beats TradPlus at 2.0 and TopOn at 1.0, so only the MAX placement is
        // consumed.
        assertFalse(MaxAds.isInterstitialReady("int-3"))
        assertTrue(TopOnAds.isInterstitialReady("int-2"))
        assertTrue(TradPlusAds.isInterstitialReady("int-4"))
    }

    @Test
    fun aTieGoesToTheFirstEntry() {
        // Both entries bid 2.0, so the entry listed first, the TopOn one, shows and the TradPlus
        // one stays ready.
        startSdk(listOf(ad(44, 2, 1, "tie-2"), ad(44, 4, 1, "tie-4")))
        AdInventory.put("tie-2", 2.0, "2", "src-tie-2", null)
        AdInventory.put("tie-4", 2.0, "2", "src-tie-4", null)
        loadScene(44)
        showScene(44)
        assertFalse(TopOnAds.isInterstitialReady("tie-2"))
        assertTrue(TradPlusAds.isInterstitialReady("tie-4"))
    }

    @Test
    fun theFirstPassLeavesLimitedOffersOutAndReportsThem() {
        // The TopOn ad's offer com.limited is limited on platform 2. Its 5.0 is passed over for
        // TradPlus's 1.0, and event Z_40401 reaches the server.
        startSdk(listOf(ad(42, 2, 1, "lim-2"), ad(42, 4, 1, "lim-4")), limitList = limit("com.limited", 2))
        AdInventory.put("lim-2", 5.0, "2", "src-lim-2", "com.limited")
        AdInventory.put("lim-4", 1.0, "2", "src-lim-4", null)
        loadScene(42)
        showScene(42)
        assertTrue(TopOnAds.isInterstitialReady("lim-2"))
        assertFalse(TradPlusAds.isInterstitialReady("lim-4"))
        waitFor("the limited offer report") { server.events().any { it["event_id"] == EventIds.Z_40401 } }
    }

    @Test
    fun theSecondPassShowsALimitedOfferWhenNothingElseBids() {
        // Here the limited ad is the scene's only entry, so it still shows and is consumed.
        startSdk(listOf(ad(43, 2, 1, "only-lim-2")), limitList = limit("", 2))
        AdInventory.put("only-lim-2", 5.0, "2", "src-only-lim-2", "com.limited")
        loadScene(43)
        showScene(43)
        assertFalse(TopOnAds.isInterstitialReady("only-lim-2"))
    }

    @Test
    fun nothingToShowReportsAShowFailure() {
        startSdk(emptyList())
        val show = Recorder()
        // Scene 49 has no config, so the show fails synchronously with code -100.
        Obscessify.Premiform(activity, 49, false, show)
        assertEquals(listOf("showFail:-100"), show.calls)
    }
}
