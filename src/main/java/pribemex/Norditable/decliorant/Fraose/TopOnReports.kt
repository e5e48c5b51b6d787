/*
 * Turns TopOn ad events from the interstitial and reward wrappers into report calls, always with
 * platform number 2. Each function reads the scenario id, ad source id, network firm id and eCPM
 * from the ATAdInfo. Where the info or a field is null it uses an empty string, or "0" for the
 * eCPM. LoadedAds links the events through the ad source id. loaded records the info when no offer
 * is held, and shown reports with the offer, drops the ad info and passes the impression to the
 * revenue hooks. closed drops the offer.
 */
package pribemex.Norditable.decliorant.Fraose

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.hp.guard.sdk.AdPlatform

import pribemex.Norditable.decliorant.Fraose.Premieerform.AdImpressions
import pribemex.Norditable.decliorant.Irrion.Skipover
import pribemex.Norditable.decliorant.triull.adeate.AdReports

/**
 * The reports the TopOn wrappers (platform 2) make for each ad event.
 */
internal object TopOnReports {
    private const val PLATFORM = 2

    /**
     * networkFirmId goes through toString, so a null info sends the text "null" to
     * getTopOnAdSource.
     */
    private fun adSource(info: ATAdInfo?): String = AdPlatform.getTopOnAdSource(info?.networkFirmId.toString())

    fun loaded(placementId: String, adType: String, info: ATAdInfo?) {
        // With a null info the offer is looked up under an empty source id.
        val offer = LoadedAds.offer(info?.adsourceId ?: "", PLATFORM)
        // recordTopOn runs only when info exists and no offer is held for this source, so a held
        // offer is left as it is.
        if (offer.isEmpty() && info != null) {
            LoadedAds.recordTopOn(placementId, info)
        }
        AdReports.loaded(
            placementId,
            adType,
            info?.scenarioId ?: "",
            info?.adsourceId ?: "",
            adSource(info),
            PLATFORM,
            info?.ecpm?.toString() ?: "0",
            info?.ecpmPrecision ?: "",
            offer
        )
    }

    fun loadFailed(placementId: String, adType: String, error: AdError?) {
        AdReports.loadFailed(placementId, adType, PLATFORM, error?.code ?: "", error?.desc ?: "")
    }

    // Banners skip the reportImpressionOffer report; full-screen ads make it first.
    fun shown(placementId: String, adType: String, info: ATAdInfo?, withVocaft: Boolean) {
        // Read once, so both reports below carry the same offer even though dropAdInfo runs later.
        val offer = LoadedAds.offer(info?.adsourceId ?: "", PLATFORM)
        val source = adSource(info)
        if (withVocaft) {
            Obscessify.reportImpressionOffer(placementId, adType, info?.scenarioId ?: "", info?.adsourceId ?: "", source, PLATFORM, offer)
        }
        AdReports.shown(
            placementId,
            adType,
            info?.scenarioId ?: "",
            info?.adsourceId ?: "",
            source,
            PLATFORM,
            info?.ecpm?.toString() ?: "0",
            info?.ecpmPrecision ?: "",
            offer
        )
        // Carries the same eCPM and precision as the shown report, without ids or offer.
        AdReports.revenue(placementId, adType, source, PLATFORM, info?.ecpm?.toString() ?: "0", info?.ecpmPrecision ?: "")
        // The ad info is dropped only after both reports have read the offer.
        LoadedAds.dropAdInfo(placementId, info?.adsourceId ?: "", PLATFORM)
        // Both TradPlusAds hooks return at once on a null info, so a null impression logs no
        // revenue.
        TradPlusAds.logTopOnRevenue(info)
        TradPlusAds.addTopOnRevenue(info)
        AdImpressions.logTopOn(info)
    }

    fun clicked(placementId: String, adType: String, info: ATAdInfo?) {
        // Only the scenario id, ad source, platform and offer are reported; no eCPM goes with a
        // click.
        AdReports.clicked(
            placementId,
            adType,
            info?.scenarioId ?: "",
            adSource(info),
            PLATFORM,
            LoadedAds.offer(info?.adsourceId ?: "", PLATFORM)
        )
    }

    fun closed(placementId: String, adType: String, info: ATAdInfo?) {
        // The offer is dropped before the close report, so a later event for the same source finds
        // none.
        LoadedAds.dropOffer(info?.adsourceId ?: "", PLATFORM)
        AdReports.closed(placementId, adType, adSource(info), PLATFORM)
    }

    fun showFailed(placementId: String, adType: String, error: AdError?) {
        AdReports.showFailed(placementId, adType, PLATFORM, error?.code ?: "", error?.desc ?: "")
    }

    // Only the interstitial reports these values; the reward wrapper reports its own.
    fun notReady(placementId: String, adType: String) {
        AdReports.showFailed(placementId, adType, PLATFORM, Skipover.Proplane("O9M9F-"), Skipover.Proplane("qtYuCoN NeHmCiht"))
    }
}
