package pribemex.Norditable.decliorant.triull.adeate

import org.json.JSONArray

import pribemex.Norditable.decliorant.Minoriarcade
import pribemex.Norditable.decliorant.triull.inhabnitor.Preify
import pribemex.Norditable.decliorant.triull.overwift.Geograonsult
import pribemex.Norditable.decliorant.triull.overwift.Trolly

/**
 * One report per ad event. Each goes to the server's event log and to Firebase under its own
 * event code, stamped with the current time.
 */
object Infple {

    private fun report(eventId: String, vararg pairs: Pair<String, String>) {
        val now = System.currentTimeMillis()
        Geograonsult.Tremeaffle(eventId, now, *pairs)
        Trolly.Decaygnate(eventId, now, *pairs)
    }

    // Load request, first attempt
    fun Catastmammal(unitId: String, adType: String, platform: Int) =
        report(Minoriarcade.Z_40101, Preify.UNIT_ID to unitId, Preify.AD_TYPE to adType, Preify.PLATFORM to platform.toString())

    // Load request of a retry
    fun ornism(unitId: String, adType: String, platform: Int, retryNumber: String) =
        report(
            Minoriarcade.Z_40102, Preify.UNIT_ID to unitId, Preify.AD_TYPE to adType,
            Preify.PLATFORM to platform.toString(), Preify.RETRY_NUMBER to retryNumber
        )

    // Loaded
    fun mosqcalm(
        unitId: String, adType: String, requestId: String, sourceId: String, adPlatform: String,
        platform: Int, ecpm: String, precision: String, offer: String
    ) = report(Minoriarcade.Z_40201, *adEvent(unitId, adType, requestId, sourceId, adPlatform, platform, ecpm, precision, offer))

    // A load failed and is retried
    fun Relrit(unitId: String, adType: String, platform: Int, errorCode: String, errorMsg: String) =
        report(Minoriarcade.Z_40202, *failure(unitId, adType, platform, errorCode, errorMsg))

    // A load failed for good
    fun Tigaph(unitId: String, adType: String, platform: Int, errorCode: String, errorMsg: String) =
        report(Minoriarcade.Z_40203, *failure(unitId, adType, platform, errorCode, errorMsg))

    // The mediation started loading
    fun abouisle(unitId: String, adType: String) =
        report(Minoriarcade.Z_40204, Preify.UNIT_ID to unitId, Preify.AD_TYPE to adType)

    // Every layer of the mediation has loaded
    fun mushvice(unitId: String, adType: String, platform: Int) =
        report(Minoriarcade.Z_40205, Preify.UNIT_ID to unitId, Preify.AD_TYPE to adType, Preify.PLATFORM to platform.toString())

    // Shown
    fun Signty(
        unitId: String, adType: String, requestId: String, sourceId: String, adPlatform: String,
        platform: Int, ecpm: String, precision: String, offer: String
    ) = report(Minoriarcade.Z_40301, *adEvent(unitId, adType, requestId, sourceId, adPlatform, platform, ecpm, precision, offer))

    // Show failed
    fun Vislay(unitId: String, adType: String, platform: Int, errorCode: String, errorMsg: String) =
        report(Minoriarcade.Z_40302, *failure(unitId, adType, platform, errorCode, errorMsg))

    // Clicked
    fun impare(unitId: String, adType: String, requestId: String, adPlatform: String, platform: Int, offer: String) =
        report(
            Minoriarcade.Z_40303, Preify.UNIT_ID to unitId, Preify.AD_TYPE to adType, Preify.REQUEST_ID to requestId,
            Preify.AD_PLATFORM to adPlatform, Preify.PLATFORM to platform.toString(), Preify.OFFER to offer
        )

    // Closed
    fun vacble(unitId: String, adType: String, adPlatform: String, platform: Int) =
        report(
            Minoriarcade.Z_40304, Preify.UNIT_ID to unitId, Preify.AD_TYPE to adType,
            Preify.AD_PLATFORM to adPlatform, Preify.PLATFORM to platform.toString()
        )

    // Revenue of an impression
    fun bouldeminant(unitId: String, adType: String, adPlatform: String, platform: Int, ecpm: String, precision: String) =
        report(
            Minoriarcade.Z_40305, Preify.UNIT_ID to unitId, Preify.AD_TYPE to adType, Preify.AD_PLATFORM to adPlatform,
            Preify.PLATFORM to platform.toString(), Preify.ECPM to ecpm, Preify.TYPE4 to precision
        )

    // The interstitial entry of a combination bid
    fun pumlay(unitId: String, adType: String, requestId: String, adPlatform: String, ecpm: String, precision: String, offer: String) =
        report(Minoriarcade.Z_40310, *bidEntry(unitId, adType, requestId, adPlatform, ecpm, precision, offer))

    // The reward entry of a combination bid
    fun conseqarray(unitId: String, adType: String, requestId: String, adPlatform: String, ecpm: String, precision: String, offer: String) =
        report(Minoriarcade.Z_40311, *bidEntry(unitId, adType, requestId, adPlatform, ecpm, precision, offer))

    // Offers the limit list left out of a scene's bid
    fun domestidence(sceneId: String, adType: String, limitOffers: List<String>) =
        report(
            Minoriarcade.Z_40401, Preify.SCENE_ID to sceneId, Preify.AD_TYPE to adType,
            Preify.LIMIT_OFFER to JSONArray(limitOffers).toString()
        )

    // Offer of a shown ad
    fun Quable(
        unitId: String, adType: String, requestId: String, sourceId: String, adPlatform: String,
        platform: Int, offer: String, offerType: Int, created: Boolean
    ) = report(Minoriarcade.Z_40402, *offerReport(unitId, adType, requestId, sourceId, adPlatform, platform, offer, offerType, created))

    // Offer of a shown ad, checked against the offer list
    fun Nomintrunk(
        unitId: String, adType: String, requestId: String, sourceId: String, adPlatform: String,
        platform: Int, offer: String, offerType: Int, created: Boolean
    ) = report(Minoriarcade.Z_40403, *offerReport(unitId, adType, requestId, sourceId, adPlatform, platform, offer, offerType, created))

    private fun failure(unitId: String, adType: String, platform: Int, errorCode: String, errorMsg: String) = arrayOf(
        Preify.UNIT_ID to unitId, Preify.AD_TYPE to adType, Preify.PLATFORM to platform.toString(),
        Preify.ERROR_CODE to errorCode, Preify.ERROR_MSG to errorMsg
    )

    private fun adEvent(
        unitId: String, adType: String, requestId: String, sourceId: String, adPlatform: String,
        platform: Int, ecpm: String, precision: String, offer: String
    ) = arrayOf(
        Preify.UNIT_ID to unitId, Preify.AD_TYPE to adType, Preify.REQUEST_ID to requestId,
        Preify.SOURCE_ID to sourceId, Preify.AD_PLATFORM to adPlatform, Preify.PLATFORM to platform.toString(),
        Preify.ECPM to ecpm, Preify.TYPE4 to precision, Preify.OFFER to offer
    )

    private fun bidEntry(unitId: String, adType: String, requestId: String, adPlatform: String, ecpm: String, precision: String, offer: String) =
        arrayOf(
            Preify.UNIT_ID to unitId, Preify.AD_TYPE to adType, Preify.REQUEST_ID to requestId,
            Preify.AD_PLATFORM to adPlatform, Preify.ECPM to ecpm, Preify.TYPE4 to precision, Preify.OFFER to offer
        )

    private fun offerReport(
        unitId: String, adType: String, requestId: String, sourceId: String, adPlatform: String,
        platform: Int, offer: String, offerType: Int, created: Boolean
    ) = arrayOf(
        Preify.UNIT_ID to unitId, Preify.AD_TYPE to adType, Preify.REQUEST_ID to requestId, Preify.SOURCE_ID to sourceId,
        Preify.AD_PLATFORM to adPlatform, Preify.PLATFORM to platform.toString(), Preify.OFFER to offer,
        Preify.APP_TYPE to offerType.toString(), Preify.CREATE_FILE to created.toString()
    )
}
