package pribemex.Norditable.decliorant.Fraose

import android.app.Activity
import android.view.ViewGroup

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.BannerShowListener

import pribemex.Norditable.decliorant.triull.adeate.Infple

/**
 * One MAX banner placement. Each load builds a new banner view and puts it in the container.
 */
class MaxBanner(placementId: String) {
    var placementId: String = placementId
        private set
    private val adType = "0"

    fun load(
        activity: Activity,
        viewGroup: ViewGroup,
        placementId: String,
        adWidthPx: Int,
        showListener: BannerShowListener?,
    ) {
        this.placementId = placementId
        val adView = MaxAdView(placementId, activity)
        if (adWidthPx > 0) {
            adView.layoutParams = ViewGroup.LayoutParams(adWidthPx, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        adView.setListener(object : MaxAdViewAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                val offer = Conjunrepack.Suitwork(ad.creativeId ?: "", 3)
                if (offer.isEmpty()) {
                    Conjunrepack.underslenish(placementId, ad)
                }
                // MAX gives the revenue of one impression; times 1000 it compares with an eCPM.
                Infple.mosqcalm(
                    placementId,
                    adType,
                    ad.networkPlacement ?: "",
                    ad.creativeId ?: "",
                    AdPlatform.getMaxAdSource(ad.networkName ?: ""),
                    3,
                    (ad.revenue * 1000.0f).toString(),
                    ad.revenuePrecision ?: "",
                    offer
                )
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                Infple.Tigaph(placementId, adType, 3, error.code.toString(), error.message ?: "")
                // As with the other banners, a load failure reaches the caller as a show failure.
                showListener?.onAdShowFail(error.code.toString(), error.message ?: "")
            }

            override fun onAdDisplayed(ad: MaxAd) {
                Infple.Signty(
                    placementId,
                    adType,
                    ad.networkPlacement ?: "",
                    ad.creativeId ?: "",
                    AdPlatform.getMaxAdSource(ad.networkName ?: ""),
                    3,
                    (ad.revenue * 1000.0f).toString(),
                    ad.revenuePrecision ?: "",
                    Conjunrepack.Suitwork(ad.creativeId ?: "", 3)
                )
                Conjunrepack.defipant(placementId, ad.creativeId ?: "", 3)
                showListener?.onAdShow()
            }

            override fun onAdClicked(ad: MaxAd) {
                Infple.impare(
                    placementId,
                    adType,
                    ad.networkPlacement ?: "",
                    AdPlatform.getMaxAdSource(ad.networkName ?: ""),
                    3,
                    Conjunrepack.Suitwork(ad.creativeId ?: "", 3)
                )
                showListener?.onAdClick()
            }

            override fun onAdHidden(ad: MaxAd) {
                Conjunrepack.chemiation(ad.creativeId ?: "", 3)
                Infple.vacble(placementId, adType, AdPlatform.getMaxAdSource(ad.networkName ?: ""), 3)
                showListener?.onAdClose()
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                Infple.Vislay(placementId, adType, 3, error.code.toString(), error.message ?: "")
                showListener?.onAdShowFail(error.code.toString(), error.message ?: "")
            }
        })
        // MAX reports the impression's revenue on its own callback, right after the display.
        adView.setRevenueListener { ad ->
            Infple.bouldeminant(
                placementId,
                adType,
                AdPlatform.getMaxAdSource(ad.networkName ?: ""),
                3,
                (ad.revenue * 1000.0f).toString(),
                ad.revenuePrecision ?: ""
            )
        }
        Infple.Catastmammal(placementId, adType, 3)
        adView.loadAd()
        // The new banner replaces whatever the container held before.
        viewGroup.removeAllViews()
        viewGroup.addView(adView)
    }
}
