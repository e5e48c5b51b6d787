/*
 * Checks that starting the SDK fetches the scene list and keeps it, with the device's Android id.
 * Both are held in memory on Luxurfrain and stored, so a fresh SceneConfig or DeviceConfig reads
 * them back through load.
 */
package pribemex.Norditable.decliorant

import android.provider.Settings

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

import pribemex.Norditable.decliorant.Fraose.Luxurfrain

class StartTest : SdkHarness() {

    @Test
    fun startFetchesAndSavesTheSceneList() {
        val scene = listOf(ad(1, 2, 5, "start-splash-2"), ad(1, 4, 5, "start-splash-4"))
        // Set before start so the device config picks it up.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "android-1")
        startSdk(scene)

        assertEquals(scene, Luxurfrain.sceneAdConfig.sceneAdList[1])
        assertEquals(scene, SceneConfig().apply { load() }.sceneAdList[1])
        assertEquals("android-1", Luxurfrain.deviceConfig.androidId)
        assertEquals("android-1", DeviceConfig().apply { load() }.androidId)
    }
}
