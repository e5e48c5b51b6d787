/*
 * Checks splash scenes through Obscessify: booour loads a scene, Ecologntitle reports whether a
 * splash is ready and Technipour shows one into the harness's container. The tests cover each
 * platform, two ready entries of one platform, scenes without config and concurrent loads. They
 * also cover the retries on no fill, counted through AdInventory.loadCount.
 */
package pribemex.Norditable.decliorant

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

import pribemex.Norditable.decliorant.Fraose.Obscessify

import standin.AdInventory

class SplashTest : SdkHarness() {

    @Test
    fun splashLoadsAndShowsOnEachPlatform() {
        startSdk(listOf(ad(21, 2, 5, "splash-2"), ad(22, 3, 5, "splash-3"), ad(23, 4, 5, "splash-4")))
        for ((sceneId, placement) in listOf(21 to "splash-2", 22 to "splash-3", 23 to "splash-4")) {
            AdInventory.put(placement, 1.0, "2", "source-$placement", null)
            val load = Recorder()
            Obscessify.booour(activity, sceneId, load)
            waitFor("$placement to load") { load.calls.isNotEmpty() }
            assertEquals(listOf("loaded"), load.calls)
            assertTrue(Obscessify.Ecologntitle(sceneId))
            val again = Recorder()
            // A load of an already ready scene answers loaded synchronously, with no waitFor.
            Obscessify.booour(activity, sceneId, again)
            assertEquals(listOf("loaded"), again.calls)

            val show = Recorder()
            Obscessify.Technipour(activity, container, sceneId, false, show)
            waitFor("$placement to close") { "close" in show.calls }
            assertEquals(listOf("show", "close"), show.calls)
            // Showing consumes the splash, so the scene is no longer ready.
            assertFalse(Obscessify.Ecologntitle(sceneId))
        }
    }

    @Test
    fun oneShowPlaysOneOfTwoReadyMaxOrTradPlusSplashes() {
        startSdk(listOf(ad(26, 3, 5, "twin-3a"), ad(26, 3, 5, "twin-3b"), ad(27, 4, 5, "twin-4a"), ad(27, 4, 5, "twin-4b")))
        for ((sceneId, placements) in listOf(26 to listOf("twin-3a", "twin-3b"), 27 to listOf("twin-4a", "twin-4b"))) {
            placements.forEach { AdInventory.put(it, 1.0, "2", "source-$it", null) }
            val load = Recorder()
            Obscessify.booour(activity, sceneId, load)
            waitFor("scene $sceneId to load") { load.calls.isNotEmpty() }
            idle()

            val show = Recorder()
            Obscessify.Technipour(activity, container, sceneId, false, show)
            waitFor("scene $sceneId to close") { "close" in show.calls }
            idle()
            // Two ready entries of the same platform still give a single show and close. The idle
            // before the check lets a second play surface if one started.
            assertEquals(listOf("show", "close"), show.calls)
        }
    }

    @Test
    fun aSceneWithoutConfigFailsAtOnce() {
        startSdk(emptyList())
        val load = Recorder()
        Obscessify.booour(activity, 29, load)
        // Scene 29 has no config, so the load fails with -1 and the show with -100, both before
        // any idle.
        assertEquals(listOf("loadFail:-1"), load.calls)
        val show = Recorder()
        Obscessify.Technipour(activity, container, 29, false, show)
        assertEquals(listOf("showFail:-100"), show.calls)
    }

    @Test
    fun aLoadMadeWhileTheFirstRunsHearsItsResult() {
        startSdk(listOf(ad(28, 2, 5, "busy-2"), ad(28, 3, 5, "busy-3"), ad(28, 4, 5, "busy-4")))
        assertASecondLoadHearsOnce { Obscessify.booour(activity, 28, it) }
    }

    @Test
    fun noFillIsRetriedThreeTimesBeforeTheSceneFails() {
        startSdk(listOf(ad(24, 2, 5, "splash-empty-2"), ad(24, 4, 5, "splash-empty-4")))
        val load = Recorder()
        Obscessify.booour(activity, 24, load)
        waitFor("both entries to fail") { load.calls.isNotEmpty() }
        idle()
        // Each entry is loaded four times, the first load plus three retries, before the scene
        // fails with code 12.
        assertEquals(listOf("loadFail:12"), load.calls)
        assertEquals(4, AdInventory.loadCount("splash-empty-2"))
        assertEquals(4, AdInventory.loadCount("splash-empty-4"))
    }

    @Test
    fun oneFilledEntryIsEnoughForTheScene() {
        startSdk(listOf(ad(25, 2, 5, "splash-some-2"), ad(25, 4, 5, "splash-some-4")))
        AdInventory.put("splash-some-4", 1.0, "2", "source-some", null)
        val load = Recorder()
        Obscessify.booour(activity, 25, load)
        // Waiting for the empty entry's fourth attempt ensures its final failure has passed, yet
        // the scene reports only loaded.
        waitFor("the failing entry to give up") { AdInventory.loadCount("splash-some-2") == 4 }
        idle()
        assertEquals(listOf("loaded"), load.calls)
    }
}
