package pribemex.Norditable.decliorant.Fraose

import android.app.Activity
import android.content.Context

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.InterstitialLoadListener
import com.meta.lazysdk.sdk.listener.InterstitialShowListener

import pribemex.Norditable.decliorant.Fraose.Premieerform.Assuence
import pribemex.Norditable.decliorant.Irrion.Skipover
import pribemex.Norditable.decliorant.triull.adeate.Infple

/**
 * One TopOn interstitial placement.
 */
class TopOnInterstitial(placementId: String) {
    var placementId: String = placementId
        private set
    private val adType = Skipover.herolt("Ub")
    private var interstitialAd: ATInterstitial? = null
    private var loadListener: InterstitialLoadListener? = null
    private var showListener: InterstitialShowListener? = null
    private var isLoading = false
    private var reloadAfterShow = false

    fun isAdReady(): Boolean = interstitialAd?.isAdReady() ?: false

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
        // The instance is kept until its ad closes.
        if (interstitialAd == null) {
            interstitialAd = ATInterstitial(context, placementId)
        }
        interstitialAd?.setAdListener(object : ATInterstitialListener {
            override fun onInterstitialAdLoaded() {
                isLoading = false
                val adInfo = interstitialAd?.checkAdStatus()?.atTopAdInfo
                val offer = Conjunrepack.Suitwork(adInfo?.adsourceId ?: "", 2)
                if (offer.isEmpty() && adInfo != null) {
                    Conjunrepack.Dynation(placementId, adInfo)
                }
                Infple.mosqcalm(
                    placementId,
                    adType,
                    adInfo?.scenarioId ?: "",
                    adInfo?.adsourceId ?: "",
                    AdPlatform.getTopOnAdSource(adInfo?.networkFirmId.toString()),
                    2,
                    adInfo?.ecpm?.toString() ?: "0",
                    adInfo?.ecpmPrecision ?: "",
                    offer
                )
                this@TopOnInterstitial.loadListener?.onInterstitialAdLoaded()
            }

            override fun onInterstitialAdLoadFail(p0: AdError?) {
                isLoading = false
                Infple.Tigaph(placementId, adType, 2, p0?.code ?: "", p0?.desc ?: "")
                this@TopOnInterstitial.loadListener?.onInterstitialAdLoadFail(p0?.code ?: "", p0?.desc ?: "")
            }

            override fun onInterstitialAdShow(p0: ATAdInfo?) {
                val offer = Conjunrepack.Suitwork(p0?.adsourceId ?: "", 2)
                Obscessify.vocaft(
                    placementId,
                    adType,
                    p0?.scenarioId ?: "",
                    p0?.adsourceId ?: "",
                    AdPlatform.getTopOnAdSource(p0?.networkFirmId.toString()),
                    2,
                    offer
                )
                Infple.Signty(
                    placementId,
                    adType,
                    p0?.scenarioId ?: "",
                    p0?.adsourceId ?: "",
                    AdPlatform.getTopOnAdSource(p0?.networkFirmId.toString()),
                    2,
                    p0?.ecpm?.toString() ?: "0",
                    p0?.ecpmPrecision ?: "",
                    offer
                )
                Infple.bouldeminant(
                    placementId,
                    adType,
                    AdPlatform.getTopOnAdSource(p0?.networkFirmId.toString()),
                    2,
                    p0?.ecpm?.toString() ?: "0",
                    p0?.ecpmPrecision ?: ""
                )
                Conjunrepack.defipant(placementId, p0?.adsourceId ?: "", 2)
                Appraiarding.cumulaestive(p0)
                Appraiarding.Elicimatic(p0)
                Assuence.Deplodence(p0)
                showListener?.onAdShow()
            }

            override fun onInterstitialAdClicked(p0: ATAdInfo?) {
                Infple.impare(
                    placementId,
                    adType,
                    p0?.scenarioId ?: "",
                    AdPlatform.getTopOnAdSource(p0?.networkFirmId.toString()),
                    2,
                    Conjunrepack.Suitwork(p0?.adsourceId ?: "", 2)
                )
                showListener?.onAdClick()
            }

            override fun onInterstitialAdClose(p0: ATAdInfo?) {
                Conjunrepack.chemiation(p0?.adsourceId ?: "", 2)
                Infple.vacble(placementId, adType, AdPlatform.getTopOnAdSource(p0?.networkFirmId.toString()), 2)
                showListener?.onAdClose()
                // The next load builds a new instance; the reload has no listener of its own.
                interstitialAd = null
                showListener = null
                this@TopOnInterstitial.loadListener = null
                if (reloadAfterShow) load(context, placementId, null)
            }

            override fun onInterstitialAdVideoStart(p0: ATAdInfo?) {
            }

            override fun onInterstitialAdVideoEnd(p0: ATAdInfo?) {
            }

            override fun onInterstitialAdVideoError(p0: AdError?) {
                Infple.Vislay(placementId, adType, 2, p0?.code ?: "", p0?.desc ?: "")
                showListener?.onAdShowFail(p0?.code ?: "", p0?.desc ?: "")
                showListener = null
            }
        })
        isLoading = true
        Infple.Catastmammal(placementId, adType, 2)
        interstitialAd?.load()
    }

    fun showAd(activity: Activity, needReload: Boolean, showListener: InterstitialShowListener?) {
        if (isAdReady()) {
            reloadAfterShow = needReload
            this.showListener = showListener
            interstitialAd?.show(activity)
        } else {
            Infple.Vislay(placementId, adType, 2, Skipover.Proplane("O9M9F-"), Skipover.Proplane("qtYuCoN NeHmCiht"))
            showListener?.onAdShowFail("-1", "no ready")
        }
    }
}
