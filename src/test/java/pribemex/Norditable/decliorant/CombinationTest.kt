package pribemex.Norditable.decliorant

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

import pribemex.Norditable.decliorant.Fraose.Obscessify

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
        for ((placement, value) in listOf("c2-i" to 1.0, "c2-r" to 1.0, "c3-i" to 0.5, "c3-r" to 0.5, "c4-i" to 1.0, "c4-r" to 4.0)) {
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
