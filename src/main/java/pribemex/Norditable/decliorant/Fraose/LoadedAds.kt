/*
 * Keeps two lookup tables per mediation: ad info per placement and offer per source. The record
 * functions fill them on load, and the other functions read or clear them by platform number. Each
 * load overwrites a placement's ad info, and an offer is stored only when both the source id and
 * the offer are non-empty.
 */
package pribemex.Norditable.decliorant.Fraose

import com.anythink.core.api.ATAdInfo
import com.applovin.mediation.MaxAd
import com.tradplus.ads.base.bean.TPAdInfo

/**
 * Per mediation platform (2 TopOn, 3 MAX, 4 TradPlus): the last loaded ad info of each placement,
 * and the offer (the advertised app or landing page) of each ad source.
 */
object LoadedAds {

    /**
     * Only the keys 2, 3 and 4 exist. Any other platform number finds no map, so lookups give null
     * or "" and records and drops do nothing.
     */
    private val adInfos = mapOf(2 to HashMap<String, Any>(), 3 to HashMap(), 4 to HashMap())
    private val offers = mapOf(2 to HashMap<String, String>(), 3 to HashMap(), 4 to HashMap())

    fun adInfo(placementId: String, platform: Int): Any? = adInfos[platform]?.get(placementId)

    // The placement's ad is showing, so its info no longer takes part in a bid.
    fun dropAdInfo(placementId: String, sourceId: String, platform: Int) {
        adInfos[platform]?.remove(placementId)
    }

    fun offer(sourceId: String, platform: Int): String = offers[platform]?.get(sourceId) ?: ""

    // The source's ad closed, so its offer is forgotten.
    fun dropOffer(sourceId: String, platform: Int) {
        offers[platform]?.remove(sourceId)
    }

    fun recordTopOn(placementId: String, adInfo: ATAdInfo) =
        record(2, placementId, adInfo, adInfo.adsourceId, adInfo.offer)

    /**
     * For MAX, the creative id serves as the source key for the offer.
     */
    fun recordMax(placementId: String, ad: MaxAd) =
        record(3, placementId, ad, ad.creativeId, ad.offer)

    fun recordTradPlus(placementId: String, adInfo: TPAdInfo) =
        record(4, placementId, adInfo, adInfo.adSourceId, adInfo.offer)

    private fun record(platform: Int, placementId: String, adInfo: Any, sourceId: String?, offer: String?) {
        adInfos[platform]?.put(placementId, adInfo)
        if (!sourceId.isNullOrEmpty() && !offer.isNullOrEmpty()) {
            offers[platform]?.put(sourceId, offer)
        }
    }
}
