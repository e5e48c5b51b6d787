package pribemex.Norditable.decliorant

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

import pribemex.Norditable.decliorant.Fraose.Obscessify
import pribemex.Norditable.decliorant.triull.inhabnitor.Preify

import standin.AdInventory

class CombinationTest : SdkHarness() {

    @Test
    fun theHalfWithTheHighestBidShowsItsPair() {
        startSdk(
            listOf(
                ad(51, 2, 8, "c2", "c2-i", "c2-r"),
                ad(51, 3, 8, "c3", "c3-i", "c3-r"),
                ad(51, 4, 8, "c4", "c4-i", "c4-r"),
            )
        )
        for ((placement, value) in listOf("c2-i" to 1.0, "c2-r" to 1.0, "c3-i" to 0.0005, "c3-r" to 0.0005, "c4-i" to 1.0, "c4-r" to 4.0)) {
            AdInventory.put(placement, value, "2", "src-$placement", null)
        }
        val load = Recorder()
        Obscessify.attrhile(activity, 51, load)
        waitFor("the pairs to load") { load.calls.isNotEmpty() }
        idle()
        assertEquals(listOf("loaded"), load.calls)
        assertTrue(Obscessify.Plaslege(51))

        val show = Recorder()
        Obscessify.Isleathy(activity, 51, false, show)
        waitFor("the pair to close") { "close" in show.calls }
        assertEquals(listOf("show", "reward", "close"), show.calls)
        waitFor("the reward half's impression") { logged(Minoriarcade.Z_40301, "c4-r") }
    }

    @Test
    fun aPairReportsItsRewardBidWithTheRewardAd() {
        startSdk(listOf(ad(53, 2, 8, "rb2", "rb2-i", "rb2-r"), ad(54, 3, 8, "rb3", "rb3-i", "rb3-r")))
        for ((sceneId, pair, networks) in listOf(Triple(53, "rb2", "2" to "5"), Triple(54, "rb3", "Google AdMob" to "AppLovin"))) {
            AdInventory.put("$pair-i", 0.001, networks.first, "src-$pair-i", "com.interstitial")
            AdInventory.put("$pair-r", 0.001, networks.second, "src-$pair-r", "com.reward")
            val load = Recorder()
            Obscessify.attrhile(activity, sceneId, load)
            waitFor("pair $pair to load") { load.calls.isNotEmpty() }
            idle()
            val show = Recorder()
            Obscessify.Isleathy(activity, sceneId, false, show)
            val bid = params(Minoriarcade.Z_40311, "$pair-r")
            assertEquals("com.reward", bid[Preify.OFFER])
            assertEquals("3", bid[Preify.AD_PLATFORM])
        }
    }

    @Test
    fun aPairFailsOnlyWhenBothHalvesHaveGivenUp() {
        startSdk(listOf(ad(52, 2, 8, "ce", "ce-i", "ce-r")))
        val load = Recorder()
        Obscessify.attrhile(activity, 52, load)
        waitFor("the pair to fail") { load.calls.isNotEmpty() }
        idle()
        assertEquals(listOf("loadFail:4001"), load.calls)
        assertEquals(4, AdInventory.loadCount("ce-i"))
        assertEquals(4, AdInventory.loadCount("ce-r"))
    }
}
