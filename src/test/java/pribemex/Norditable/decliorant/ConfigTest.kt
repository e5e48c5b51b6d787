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

    @Before
    fun preferences() = Prefs.init(RuntimeEnvironment.getApplication())

    @Test
    fun savedConfigurationsLoadBack() {
        Radimild().apply { refer = "utm_source=x"; gaid = "gaid-1" }.save()
        val ad = Radimild().apply { load() }
        assertEquals("utm_source=x" to "gaid-1", ad.refer to ad.gaid)

        val country = Revisbrief("DE", false, 3).apply { save() }
        assertEquals(country, Revisbrief().apply { load() })
    }

    @Test
    fun anEmptySavedDeviceIdKeepsTheOneHeld() {
        Ortade().save()
        val device = Ortade().apply { androidId = "held"; load() }
        assertEquals("held", device.androidId)
    }

    @Test
    fun unreadableModelsFallBackToTheirDefaults() {
        assertEquals(Quotatinct(), Quotatinct.build("not json"))
        assertEquals(Quotatinct(0, "", "", "", 0, 0), Quotatinct.build("{}"))
        assertNull(Regmic.build(""))
        assertEquals(Regmic(), Regmic.build("not json"))
        assertEquals(Discrueeze(), Discrueeze.build("not json"))
        assertTrue(Fascicture.build("not json").sceneAdList.isEmpty())
        assertTrue(Perpetscious("", "0", "", 0L).isSuccess())
        assertFalse(Perpetscious("", null, "", 0L).isSuccess())
    }
}
