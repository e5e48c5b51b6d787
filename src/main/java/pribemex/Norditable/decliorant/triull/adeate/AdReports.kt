/*
 * Reports ad lifecycle steps, bids and offers as event ids with string key-value pairs. Every
 * public method builds its pairs, directly or through one of four shared builders, and hands them
 * to report. report sends the same id, time and pairs to EventLog and Trolly.Decaygnate. Int and
 * Boolean arguments become decimal strings or "true"/"false" first, and the limit list becomes a
 * JSON array string.
 */
package pribemex.Norditable.decliorant.triull.adeate

import org.json.JSONArray

import pribemex.Norditable.decliorant.EventIds
import pribemex.Norditable.decliorant.triull.inhabnitor.ParamKeys
import pribemex.Norditable.decliorant.triull.overwift.EventLog
import pribemex.Norditable.decliorant.triull.overwift.Trolly

/**
 * One report per ad event. Each goes to the server's event log and to Firebase under its own
 * event code, stamped with the current time.
 */
object AdReports {

    /**
     * Reads the clock once, so both sinks get the same timestamp for the event.
     */
    private fun report(eventId: String, vararg pairs: Pair<String, String>) {
        val now = System.currentTimeMillis()
        // Returns at once; EventLog appends the event id as one more pair on Dispatchers.IO,
        // queues the event and may start a push.
        EventLog.record(eventId, now, *pairs)
        // Trolly.Decaygnate gets only the caller's pairs, without the id pair that EventLog adds,
        // and gets the id and time as separate arguments.
        Trolly.Decaygnate(eventId, now, *pairs)
    }

    // Load request, first attempt
    fun loadRequest(unitId: String, adType: String, platform: Int) =
        report(EventIds.Z_40101, ParamKeys.UNIT_ID to unitId, ParamKeys.AD_TYPE to adType, ParamKeys.PLATFORM to platform.toString())

    // Load request of a retry
    fun retryRequest(unitId: String, adType: String, platform: Int, retryNumber: String) =
        report(
            EventIds.Z_40102, ParamKeys.UNIT_ID to unitId, ParamKeys.AD_TYPE to adType,
            ParamKeys.PLATFORM to platform.toString(), ParamKeys.RETRY_NUMBER to retryNumber
        )

    // Loaded
    fun loaded(
        unitId: String, adType: String, requestId: String, sourceId: String, adPlatform: String,
        platform: Int, ecpm: String, precision: String, offer: String
    ) = report(EventIds.Z_40201, *adEvent(unitId, adType, requestId, sourceId, adPlatform, platform, ecpm, precision, offer))

    // A load failed and is retried
    fun loadRetry(unitId: String, adType: String, platform: Int, errorCode: String, errorMsg: String) =
        report(EventIds.Z_40202, *failure(unitId, adType, platform, errorCode, errorMsg))

    // A load failed for good
    fun loadFailed(unitId: String, adType: String, platform: Int, errorCode: String, errorMsg: String) =
        report(EventIds.Z_40203, *failure(unitId, adType, platform, errorCode, errorMsg))

    // The mediation started loading
    fun startLoad(unitId: String, adType: String) =
        report(EventIds.Z_40204, ParamKeys.UNIT_ID to unitId, ParamKeys.AD_TYPE to adType)

    // Every layer of the mediation has loaded
    fun allLayersLoaded(unitId: String, adType: String, platform: Int) =
        report(EventIds.Z_40205, ParamKeys.UNIT_ID to unitId, ParamKeys.AD_TYPE to adType, ParamKeys.PLATFORM to platform.toString())

    // Shown
    fun shown(
        unitId: String, adType: String, requestId: String, sourceId: String, adPlatform: String,
        platform: Int, ecpm: String, precision: String, offer: String
    ) = report(EventIds.Z_40301, *adEvent(unitId, adType, requestId, sourceId, adPlatform, platform, ecpm, precision, offer))

    // Show failed
    fun showFailed(unitId: String, adType: String, platform: Int, errorCode: String, errorMsg: String) =
        report(EventIds.Z_40302, *failure(unitId, adType, platform, errorCode, errorMsg))

    // Clicked
    fun clicked(unitId: String, adType: String, requestId: String, adPlatform: String, platform: Int, offer: String) =
        report(
            EventIds.Z_40303, ParamKeys.UNIT_ID to unitId, ParamKeys.AD_TYPE to adType, ParamKeys.REQUEST_ID to requestId,
            ParamKeys.AD_PLATFORM to adPlatform, ParamKeys.PLATFORM to platform.toString(), ParamKeys.OFFER to offer
        )

    // Closed
    fun closed(unitId: String, adType: String, adPlatform: String, platform: Int) =
        report(
            EventIds.Z_40304, ParamKeys.UNIT_ID to unitId, ParamKeys.AD_TYPE to adType,
            ParamKeys.AD_PLATFORM to adPlatform, ParamKeys.PLATFORM to platform.toString()
        )

    // Revenue of an impression
    fun revenue(unitId: String, adType: String, adPlatform: String, platform: Int, ecpm: String, precision: String) =
        report(
            EventIds.Z_40305, ParamKeys.UNIT_ID to unitId, ParamKeys.AD_TYPE to adType, ParamKeys.AD_PLATFORM to adPlatform,
            ParamKeys.PLATFORM to platform.toString(), ParamKeys.ECPM to ecpm, ParamKeys.TYPE4 to precision
        )

    // The interstitial entry of a combination bid
    fun interstitialBid(unitId: String, adType: String, requestId: String, adPlatform: String, ecpm: String, precision: String, offer: String) =
        report(EventIds.Z_40310, *bidEntry(unitId, adType, requestId, adPlatform, ecpm, precision, offer))

    // The reward entry of a combination bid
    fun rewardBid(unitId: String, adType: String, requestId: String, adPlatform: String, ecpm: String, precision: String, offer: String) =
        report(EventIds.Z_40311, *bidEntry(unitId, adType, requestId, adPlatform, ecpm, precision, offer))

    // Offers the limit list left out of a scene's bid
    fun limitedOffers(sceneId: String, adType: String, limitOffers: List<String>) =
        report(
            EventIds.Z_40401, ParamKeys.SCENE_ID to sceneId, ParamKeys.AD_TYPE to adType,
            ParamKeys.LIMIT_OFFER to JSONArray(limitOffers).toString()
        )

    // Offer of a shown ad
    fun offer(
        unitId: String, adType: String, requestId: String, sourceId: String, adPlatform: String,
        platform: Int, offer: String, offerType: Int, created: Boolean
    ) = report(EventIds.Z_40402, *offerReport(unitId, adType, requestId, sourceId, adPlatform, platform, offer, offerType, created))

    // Offer of a shown ad, checked against the offer list
    fun listedOffer(
        unitId: String, adType: String, requestId: String, sourceId: String, adPlatform: String,
        platform: Int, offer: String, offerType: Int, created: Boolean
    ) = report(EventIds.Z_40403, *offerReport(unitId, adType, requestId, sourceId, adPlatform, platform, offer, offerType, created))

    /**
     * Shared by loadRetry, loadFailed and showFailed, which differ only in the event id. In
     * EventQueue, UNIT_ID, AD_TYPE and PLATFORM become AdEvent fields, while ERROR_CODE and
     * ERROR_MSG go into the params JSON; platform 2 ends up as ad_platform "2".
     */
    private fun failure(unitId: String, adType: String, platform: Int, errorCode: String, errorMsg: String) = arrayOf(
        ParamKeys.UNIT_ID to unitId, ParamKeys.AD_TYPE to adType, ParamKeys.PLATFORM to platform.toString(),
        ParamKeys.ERROR_CODE to errorCode, ParamKeys.ERROR_MSG to errorMsg
    )

    /**
     * Shared by loaded and shown. precision travels under TYPE4. adPlatform goes under
     * AD_PLATFORM, which EventQueue keeps in params, while the Int platform fills the ad_platform
     * field.
     */
    private fun adEvent(
        unitId: String, adType: String, requestId: String, sourceId: String, adPlatform: String,
        platform: Int, ecpm: String, precision: String, offer: String
    ) = arrayOf(
        ParamKeys.UNIT_ID to unitId, ParamKeys.AD_TYPE to adType, ParamKeys.REQUEST_ID to requestId,
        ParamKeys.SOURCE_ID to sourceId, ParamKeys.AD_PLATFORM to adPlatform, ParamKeys.PLATFORM to platform.toString(),
        ParamKeys.ECPM to ecpm, ParamKeys.TYPE4 to precision, ParamKeys.OFFER to offer
    )

    /**
     * Used by interstitialBid and rewardBid. Unlike adEvent it has no SOURCE_ID or PLATFORM pair,
     * so EventQueue fills no ad_platform field from it, and everything except unit id and ad type
     * sits in params.
     */
    private fun bidEntry(unitId: String, adType: String, requestId: String, adPlatform: String, ecpm: String, precision: String, offer: String) =
        arrayOf(
            ParamKeys.UNIT_ID to unitId, ParamKeys.AD_TYPE to adType, ParamKeys.REQUEST_ID to requestId,
            ParamKeys.AD_PLATFORM to adPlatform, ParamKeys.ECPM to ecpm, ParamKeys.TYPE4 to precision, ParamKeys.OFFER to offer
        )

    /**
     * Used by offer and listedOffer. offerType goes under APP_TYPE as a decimal string and created
     * goes under CREATE_FILE, so 1 and true are sent as "1" and "true".
     */
    private fun offerReport(
        unitId: String, adType: String, requestId: String, sourceId: String, adPlatform: String,
        platform: Int, offer: String, offerType: Int, created: Boolean
    ) = arrayOf(
        ParamKeys.UNIT_ID to unitId, ParamKeys.AD_TYPE to adType, ParamKeys.REQUEST_ID to requestId, ParamKeys.SOURCE_ID to sourceId,
        ParamKeys.AD_PLATFORM to adPlatform, ParamKeys.PLATFORM to platform.toString(), ParamKeys.OFFER to offer,
        ParamKeys.APP_TYPE to offerType.toString(), ParamKeys.CREATE_FILE to created.toString()
    )
}
