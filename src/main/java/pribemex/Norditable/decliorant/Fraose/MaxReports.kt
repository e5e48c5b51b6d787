/*
 * Turns MAX ad objects and errors into AdReports calls, with one function per event, shared by the
 * MAX interstitial and rewarded wrappers. Every function fills null MAX strings with "" and
 * derives the ad source and eCPM the same way. The loaded, shown and clicked reports carry the
 * offer that LoadedAds holds under the creative id. A load with no offer records the ad, a display
 * drops its ad info, and a close drops the offer, so the order of events decides what LoadedAds
 * holds.
 */
package pribemex.Norditable.decliorant.Fraose

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.hp.guard.sdk.AdPlatform

import pribemex.Norditable.decliorant.Irrion.Skipover
import pribemex.Norditable.decliorant.triull.adeate.AdReports

/**
 * The reports the MAX wrappers (platform 3) make for each ad event.
 */
internal object MaxReports {
    private const val PLATFORM = 3

    /**
     * A null networkName is looked up as "".
     */
    private fun adSource(ad: MaxAd): String = AdPlatform.getMaxAdSource(ad.networkName ?: "")

    // MAX gives the revenue of one impression; times 1000 it compares with an eCPM.
    private fun ecpm(ad: MaxAd): String = (ad.revenue * 1000.0f).toString()

    fun loaded(placementId: String, adType: String, ad: MaxAd) {
        // An empty offer means LoadedAds holds nothing for this creative id on platform 3, so the
        // ad itself is recorded under the placement.
        val offer = LoadedAds.offer(ad.creativeId ?: "", PLATFORM)
        if (offer.isEmpty()) {
            LoadedAds.recordMax(placementId, ad)
        }
        AdReports.loaded(
            placementId,
            adType,
            ad.networkPlacement ?: "",
            ad.creativeId ?: "",
            adSource(ad),
            PLATFORM,
            ecpm(ad),
            ad.revenuePrecision ?: "",
            offer
        )
    }

    fun loadFailed(placementId: String, adType: String, error: MaxError) {
        AdReports.loadFailed(placementId, adType, PLATFORM, error.code.toString(), error.message ?: "")
    }

    // Banners skip the reportImpressionOffer report; full-screen ads make it first.
    fun shown(placementId: String, adType: String, ad: MaxAd, withVocaft: Boolean) {
        // The offer is read once, before dropAdInfo at the end, so both reports carry the same
        // value.
        val offer = LoadedAds.offer(ad.creativeId ?: "", PLATFORM)
        if (withVocaft) {
            Obscessify.reportImpressionOffer(placementId, adType, ad.networkPlacement ?: "", ad.creativeId ?: "", adSource(ad), PLATFORM, offer)
        }
        AdReports.shown(
            placementId,
            adType,
            ad.networkPlacement ?: "",
            ad.creativeId ?: "",
            adSource(ad),
            PLATFORM,
            ecpm(ad),
            ad.revenuePrecision ?: "",
            offer
        )
        LoadedAds.dropAdInfo(placementId, ad.creativeId ?: "", PLATFORM)
    }

    // MAX reports the impression's revenue on its own callback, right after the display.
    fun revenuePaid(placementId: String, adType: String, ad: MaxAd) {
        AdReports.revenue(placementId, adType, adSource(ad), PLATFORM, ecpm(ad), ad.revenuePrecision ?: "")
    }

    fun clicked(placementId: String, adType: String, ad: MaxAd) {
        AdReports.clicked(
            placementId,
            adType,
            ad.networkPlacement ?: "",
            adSource(ad),
            PLATFORM,
            LoadedAds.offer(ad.creativeId ?: "", PLATFORM)
        )
    }

    fun closed(placementId: String, adType: String, ad: MaxAd) {
        // The offer is dropped before the report, and the closed report does not carry it.
        LoadedAds.dropOffer(ad.creativeId ?: "", PLATFORM)
        AdReports.closed(placementId, adType, adSource(ad), PLATFORM)
    }

    fun showFailed(placementId: String, adType: String, error: MaxError) {
        AdReports.showFailed(placementId, adType, PLATFORM, error.code.toString(), error.message ?: "")
    }

    // Only the interstitial reports these values; the rewarded wrapper reports its own.
    fun notReady(placementId: String, adType: String) {
        // A missing ready ad is reported as a show failure, so it arrives alongside real display
        // failures.
        AdReports.showFailed(placementId, adType, PLATFORM, Skipover.Proplane("O9M9F-"), Skipover.Proplane("qtYuCoN NeHmCiht"))
    }
}
