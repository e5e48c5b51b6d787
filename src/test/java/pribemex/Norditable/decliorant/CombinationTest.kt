/*
 * Checks scenes whose entries load interstitial and reward halves as pairs. The pair holding the
 * highest single bid is the one shown, and bid reports carry the reward half's offer. A limit list
 * keeps pairs out of the first pass, a second load reloads no ready half, and a pair fails only
 * after both halves give up.
 */
package pribemex.Norditable.decliorant

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

import pribemex.Norditable.decliorant.Fraose.Obscessify
import pribemex.Norditable.decliorant.triull.inhabnitor.ParamKeys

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
        // c4-r bids 4.0, above every other half, so the c4 pair should show even though c4-i only
        // ties c2 at 1.0 and c3 bids far lower.
        for ((placement, value) in listOf("c2-i" to 1.0, "c2-r" to 1.0, "c3-i" to 0.0005, "c3-r" to 0.0005, "c4-i" to 1.0, "c4-r" to 4.0)) {
            AdInventory.put(placement, value, "2", "src-$placement", null)
        }
        val load = Recorder()
        Obscessify.attrhile(activity, 51, load)
        waitFor("the pairs to load") { load.calls.isNotEmpty() }
        idle()
        assertEquals(listOf("loaded"), load.calls)
        // Once the load callback has fired, Plaslege must return true for scene 51.
        assertTrue(Obscessify.Plaslege(51))

        val show = Recorder()
        Obscessify.Isleathy(activity, 51, false, show)
        waitFor("the pair to close") { "close" in show.calls }
        // One show of a pair yields one show, one reward and one close callback, in that order.
        assertEquals(listOf("show", "reward", "close"), show.calls)
        waitFor("the reward half's impression") { logged(EventIds.Z_40301, "c4-r") }
    }

    @Test
    fun aPairReportsItsRewardBidWithTheRewardAd() {
        startSdk(listOf(ad(53, 2, 8, "rb2", "rb2-i", "rb2-r"), ad(54, 3, 8, "rb3", "rb3-i", "rb3-r")))
        // The two pairs give their halves different network strings, yet both checks below expect
        // AD_PLATFORM "3" and the reward half's offer.
        for ((sceneId, pair, networks) in listOf(Triple(53, "rb2", "2" to "5"), Triple(54, "rb3", "Google AdMob" to "AppLovin"))) {
            AdInventory.put("$pair-i", 0.001, networks.first, "src-$pair-i", "com.interstitial")
            AdInventory.put("$pair-r", 0.001, networks.second, "src-$pair-r", "com.reward")
            val load = Recorder()
            Obscessify.attrhile(activity, sceneId, load)
            waitFor("pair $pair to load") { load.calls.isNotEmpty() }
            idle()
            val show = Recorder()
            Obscessify.Isleathy(activity, sceneId, false, show)
            val bid = params(EventIds.Z_40311, "$pair-r")
            assertEquals("com.reward", bid[ParamKeys.OFFER])
            assertEquals("3", bid[ParamKeys.AD_PLATFORM])
        }
    }

    @Test
    fun aLimitWithoutOfferLeavesBothHalvesOfAPairOutOfTheFirstPass() {
        // limit("", 3) names no offer. The test expects an impression from lp4-i even though lp2
        // bids 2.0 and 5.0, so the limit must keep both lp2 halves out of the first pass.
        startSdk(listOf(ad(56, 2, 8, "lp2", "lp2-i", "lp2-r"), ad(56, 4, 8, "lp4", "lp4-i", "lp4-r")), limitList = limit("", 3))
        for ((placement, value, network) in listOf(Triple("lp2-i", 2.0, "5"), Triple("lp2-r", 5.0, "5"), Triple("lp4-i", 1.0, "2"), Triple("lp4-r", 1.0, "2"))) {
            AdInventory.put(placement, value, network, "src-$placement", "com.$placement")
        }
        val load = Recorder()
        Obscessify.attrhile(activity, 56, load)
        waitFor("the pairs to load") { load.calls.isNotEmpty() }
        idle()
        Obscessify.Isleathy(activity, 56, false, Recorder())
        waitFor("the TradPlus pair's impression") { logged(EventIds.Z_40301, "lp4-i") }
    }

    @Test
    fun aSecondLoadReloadsNoReadyHalf() {
        startSdk(listOf(ad(55, 3, 8, "keep3", "keep3-i", "keep3-r"), ad(57, 4, 8, "half4a", "half4a-i", "half4a-r"), ad(58, 4, 8, "half4b", "half4b-i", "half4b-r")))
        AdInventory.put("keep3-r", 0.001, "AppLovin", "src-keep3-r", null)
        AdInventory.put("half4a-i", 1.0, "2", "src-half4a-i", null)
        AdInventory.put("half4b-r", 1.0, "2", "src-half4b-r", null)
        // Each scene is loaded twice in a row, and only the second recorder is kept for the final
        // check.
        val seconds = listOf(55, 57, 58).map { sceneId ->
            List(2) { Recorder() }.onEach {
                Obscessify.attrhile(activity, sceneId, it)
                waitFor("scene $sceneId to load") { it.calls.isNotEmpty() }
                idle()
            }.last()
        }
        // The ready keep3-r half must have been loaded once across both loads of scene 55.
        assertEquals(1, AdInventory.loadCount("keep3-r"))
        // A TradPlus half's load timer runs 30 s; none may be left running for a ready half.
        Thread.sleep(31_000)
        idle()
        // After the wait, each second load must still hold a single "loaded" call and nothing
        // more.
        seconds.forEach { assertEquals(listOf("loaded"), it.calls) }
    }

    @Test
    fun aPairFailsOnlyWhenBothHalvesHaveGivenUp() {
        // No inventory is put for ce-i or ce-r, so every load fails; the pair must report 4001
        // only after 4 tries on each half.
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
