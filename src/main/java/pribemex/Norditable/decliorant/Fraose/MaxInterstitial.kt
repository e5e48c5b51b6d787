package pribemex.Norditable.decliorant.Fraose

import android.app.Activity
import android.content.Context

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.InterstitialLoadListener
import com.meta.lazysdk.sdk.listener.InterstitialShowListener

import pribemex.Norditable.decliorant.Irrion.Skipover
import pribemex.Norditable.decliorant.triull.adeate.Infple

/**
 * One MAX interstitial placement.
 */
class MaxInterstitial(placementId: String) {
    var placementId: String = placementId
        private set
    private val adType = Skipover.herolt("Ub")
    private var interstitialAd: MaxInterstitialAd? = null
    private var loadListener: InterstitialLoadListener? = null
    private var showListener: InterstitialShowListener? = null
    private var isLoading = false
    private var reloadAfterShow = false

    fun isAdReady(): Boolean = interstitialAd?.isReady ?: false

    fun load(context: Context, placementId: String, loadListener: InterstitialLoadListener?) {
        this.placementId = placementId
        // A call made while a load is in flight only replaces the listener, which then hears
        // that load's result. A ready ad answers at once.
        this.loadListener = loadListener
        if (isLoading) return
        if (isAdReady()) {
            loadListener?.onInterstitialAdLoaded()
            return
        }
        // The instance is kept until its ad is hidden.
        if (interstitialAd == null) {
            interstitialAd = MaxInterstitialAd(placementId, context)
        }
        interstitialAd?.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                isLoading = false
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
                this@MaxInterstitial.loadListener?.onInterstitialAdLoaded()
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                isLoading = false
                Infple.Tigaph(placementId, adType, 3, error.code.toString(), error.message ?: "")
                this@MaxInterstitial.loadListener?.onInterstitialAdLoadFail(error.code.toString(), error.message ?: "")
            }

            override fun onAdDisplayed(ad: MaxAd) {
                val offer = Conjunrepack.Suitwork(ad.creativeId ?: "", 3)
                Obscessify.vocaft(
                    placementId,
                    adType,
                    ad.networkPlacement ?: "",
                    ad.creativeId ?: "",
                    AdPlatform.getMaxAdSource(ad.networkName ?: ""),
                    3,
                    offer
                )
                Infple.Signty(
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
                // The next load builds a new instance; the reload has no listener of its own.
                interstitialAd = null
                showListener = null
                this@MaxInterstitial.loadListener = null
                if (reloadAfterShow) load(context, placementId, null)
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                Infple.Vislay(placementId, adType, 3, error.code.toString(), error.message ?: "")
                showListener?.onAdShowFail(error.code.toString(), error.message ?: "")
                showListener = null
            }
        })
        // MAX reports the impression's revenue on its own callback, right after the display.
        interstitialAd?.setRevenueListener { ad ->
            Infple.bouldeminant(
                placementId,
                adType,
                AdPlatform.getMaxAdSource(ad.networkName ?: ""),
                3,
                (ad.revenue * 1000.0f).toString(),
                ad.revenuePrecision ?: ""
            )
        }
        isLoading = true
        Infple.Catastmammal(placementId, adType, 3)
        interstitialAd?.loadAd()
    }

    fun showAd(activity: Activity, needReload: Boolean, showListener: InterstitialShowListener?) {
        if (isAdReady()) {
            reloadAfterShow = needReload
            this.showListener = showListener
            interstitialAd?.showAd(activity)
        } else {
            Infple.Vislay(placementId, adType, 3, Skipover.Proplane("O9M9F-"), Skipover.Proplane("qtYuCoN NeHmCiht"))
            showListener?.onAdShowFail("-1", "no ready")
        }
    }
}
