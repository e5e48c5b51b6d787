/*
 * Checks that config objects save to and load back from Prefs, and that model builders fall back
 * to defaults on unreadable input.
 */
package pribemex.Norditable.decliorant

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment

import pribemex.Norditable.decliorant.Irrion.Prefs

class ConfigTest : SdkHarness() {

    /**
     * Prefs needs the test application before any save or load runs.
     */
    @Before
    fun preferences() = Prefs.init(RuntimeEnvironment.getApplication())

    @Test
    fun savedConfigurationsLoadBack() {
        AdConfig().apply { refer = "utm_source=x"; gaid = "gaid-1" }.save()
        val ad = AdConfig().apply { load() }
        // Both values are compared as one Pair, so a mismatch shows both of them.
        assertEquals("utm_source=x" to "gaid-1", ad.refer to ad.gaid)

        val country = UserConfig("DE", false, 3).apply { save() }
        // Passing needs UserConfig equality to cover the three constructor values, since two
        // separate objects are compared.
        assertEquals(country, UserConfig().apply { load() })
    }

    @Test
    fun anEmptySavedDeviceIdKeepsTheOneHeld() {
        DeviceConfig().save()
        // androidId is set before load, and the empty saved value must not replace it.
        val device = DeviceConfig().apply { androidId = "held"; load() }
        assertEquals("held", device.androidId)
    }

    @Test
    fun unreadableModelsFallBackToTheirDefaults() {
        assertEquals(SceneAd(), SceneAd.build("not json"))
        // Unlike "not json", which must give SceneAd(), "{}" must give zeros and empty strings
        // field by field.
        assertEquals(SceneAd(0, "", "", "", 0, 0), SceneAd.build("{}"))
        // An empty string gives null, while text that is not JSON gives a default AdAttribution.
        assertNull(AdAttribution.build(""))
        assertEquals(AdAttribution(), AdAttribution.build("not json"))
        assertEquals(EncryptedData(), EncryptedData.build("not json"))
        assertTrue(SceneConfig.build("not json").sceneAdList.isEmpty())
        // The result turns on the second field: "0" succeeds and null fails.
        assertTrue(ApiResponse("", "0", "", 0L).isSuccess())
        assertFalse(ApiResponse("", null, "", 0L).isSuccess())
    }
}
