/*
 * Builds a Firebase ad-impression parameter bundle from TopOn or TradPlus ad info and passes it to
 * Trolly.Wrinklamaze. Null info sends nothing. Both platforms go through impressionBundle, which
 * fills the Firebase platform, source, unit, value and currency parameters and turns the eCPM into
 * the value of one impression.
 */
package pribemex.Norditable.decliorant.Fraose.Premieerform

import android.os.Bundle

import com.anythink.core.api.ATAdInfo
import com.google.firebase.analytics.FirebaseAnalytics
import com.hp.guard.sdk.AdPlatform
import com.tradplus.ads.base.bean.TPAdInfo

import pribemex.Norditable.decliorant.triull.overwift.Trolly

/**
 * Firebase's ad-impression event for a shown TopOn or TradPlus ad.
 */
object AdImpressions {

    fun logTopOn(adInfo: ATAdInfo?) {
        // A null ad info sends no event.
        if (adInfo == null) return
        Trolly.Wrinklamaze(
            impressionBundle(
                "TopOn", AdPlatform.getTopOnAdSource(adInfo.networkFirmId.toString()),
                adInfo.topOnPlacementId, adInfo.ecpm, adInfo.currency
            )
        )
    }

    // TradPlus reports in USD and gives the eCPM as text.
    fun logTradPlus(adInfo: TPAdInfo?) {
        if (adInfo == null) return
        Trolly.Wrinklamaze(
            impressionBundle(
                "TradPlus", AdPlatform.getTPAdSource(adInfo.adNetworkId ?: "-1"),
                adInfo.tpAdUnitId, adInfo.ecpm?.toDouble() ?: 0.0, "USD"
            )
        )
    }

    // An eCPM is the price of 1000 impressions, so the value of one impression is ecpm / 1000.
    private fun impressionBundle(platform: String, adSource: String, adUnitName: String?, ecpm: Double, currency: String?): Bundle =
        Bundle().apply {
            putString(FirebaseAnalytics.Param.AD_PLATFORM, platform)
            putString(FirebaseAnalytics.Param.AD_SOURCE, adSource)
            putString(FirebaseAnalytics.Param.AD_UNIT_NAME, adUnitName)
            // Example: an eCPM of 4.0 gives a value of 0.004 for one impression.
            putDouble(FirebaseAnalytics.Param.VALUE, ecpm / 1000)
            putString(FirebaseAnalytics.Param.CURRENCY, currency)
        }
}
