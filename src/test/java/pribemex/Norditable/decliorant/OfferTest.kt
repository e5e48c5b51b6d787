/*
 * Checks the offer reports the SDK sends to the server on each impression. Gson reads each event's
 * params JSON into a map. The tests then compare the pair of APP_TYPE and CREATE_FILE values
 * across two impressions of the same placement.
 */
package pribemex.Norditable.decliorant

import com.google.gson.Gson

import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test

import pribemex.Norditable.decliorant.triull.inhabnitor.ParamKeys

import standin.AdInventory

class OfferTest : SdkHarness() {

    // The offer type and marker flag of each report with this id for this unit, in order.
    private fun reports(eventId: String, unitId: String) = server.events()
        .filter { it["event_id"] == eventId && it["unit_id"] == unitId }
        .map { Gson().fromJson(it["params"] as String, Map::class.java) }
        .map { it[ParamKeys.APP_TYPE] to it[ParamKeys.CREATE_FILE] }

    @Test
    fun anOfferFromTheOfferListIsMarkedOnItsFirstImpressionOnly() {
        startSdk(listOf(ad(91, 2, 1, "offer-2")), offerList = JSONArray(listOf("com.offer.app")).toString())
        AdInventory.put("offer-2", 1.0, "2", "src-offer-2", "com.offer.app")
        showInterstitial(91)
        showInterstitial(91)
        waitFor("both offer reports") { reports(EventIds.Z_40403, "offer-2").size == 2 }
        // The offer is on the offer list, so Z_40403 carries APP_TYPE 1 with the marker true on
        // the first impression only. Z_40402 carries 0 and false both times.
        assertEquals(listOf("1" to "true", "1" to "false"), reports(EventIds.Z_40403, "offer-2"))
        assertEquals(listOf("0" to "false", "0" to "false"), reports(EventIds.Z_40402, "offer-2"))
    }

    @Test
    fun aLandingPageIsMarkedOnceAndIsNoListedOffer() {
        startSdk(listOf(ad(92, 4, 1, "landing-4")), offerList = JSONArray(listOf("com.offer.app")).toString())
        AdInventory.put("landing-4", 1.0, "2", "src-landing-4", "https://landing.example")
        showInterstitial(92)
        showInterstitial(92)
        waitFor("both offer reports") { reports(EventIds.Z_40403, "landing-4").size == 2 }
        // A URL offer is no listed app, so the true marker moves to Z_40402 and APP_TYPE stays 0
        // in both reports.
        assertEquals(listOf("0" to "true", "0" to "false"), reports(EventIds.Z_40402, "landing-4"))
        assertEquals(listOf("0" to "false", "0" to "false"), reports(EventIds.Z_40403, "landing-4"))
    }
}
