/*
 * Checks banner scenes through the SdkHarness base. One scene per entry shows into the shared
 * container and logs its load details, and a scene with no config fails at once.
 */
package pribemex.Norditable.decliorant

import org.junit.Assert.assertEquals
import org.junit.Test

import pribemex.Norditable.decliorant.Fraose.Obscessify
import pribemex.Norditable.decliorant.triull.inhabnitor.ParamKeys

import standin.AdInventory

class BannerTest : SdkHarness() {

    @Test
    fun bannerShowsInTheContainerOnEachPlatform() {
        // The first argument of each ad entry is the scene id that the loop below pairs with its
        // placement.
        startSdk(listOf(ad(31, 2, 0, "banner-2"), ad(32, 3, 0, "banner-3"), ad(33, 4, 0, "banner-4")))
        for ((sceneId, placement) in listOf(31 to "banner-2", 32 to "banner-3", 33 to "banner-4")) {
            // The put arguments after the placement are what the Z_40201 check reads back: 1.0 as
            // ECPM, "2" as AD_PLATFORM and the source string as SOURCE_ID.
            AdInventory.put(placement, 1.0, "2", "source-$placement", null)
            val show = Recorder()
            Obscessify.fakeghten(activity, container, sceneId, 300, show)
            waitFor("$placement to show") { show.calls.isNotEmpty() }
            assertEquals(listOf("show"), show.calls)
            // The container must hold exactly one child after each of the three shows.
            assertEquals(1, container.childCount)
        }
        val loaded = params(EventIds.Z_40201, "banner-2")
        assertEquals(listOf("1.0", "source-banner-2", "2"), listOf(ParamKeys.ECPM, ParamKeys.SOURCE_ID, ParamKeys.AD_PLATFORM).map { loaded[it] })
    }

    @Test
    fun aBannerWithoutConfigFails() {
        startSdk(emptyList())
        val show = Recorder()
        Obscessify.fakeghten(activity, container, 39, 0, show)
        // There is no waitFor here, so the -1 failure must reach the recorder before fakeghten
        // returns.
        assertEquals(listOf("showFail:-1"), show.calls)
    }
}
