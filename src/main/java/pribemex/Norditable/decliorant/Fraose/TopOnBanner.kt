package pribemex.Norditable.decliorant.Fraose

import android.app.Activity
import android.view.ViewGroup

import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.BannerShowListener

import pribemex.Norditable.decliorant.Fraose.Premieerform.Assuence
import pribemex.Norditable.decliorant.triull.adeate.Infple

/**
 * One TopOn banner placement. Each load builds a new banner view and puts it in the container.
 */
class TopOnBanner(placementId: String) {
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
        val bannerView = ATBannerView(activity)
        bannerView.setPlacementId(placementId)
        if (adWidthPx > 0) {
            bannerView.layoutParams = ViewGroup.LayoutParams(adWidthPx, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        bannerView.setBannerAdListener(object : ATBannerListener {
            override fun onBannerLoaded() {
                // This callback carries no ad info, so the report holds the empty values and
                // nothing is stored for the bid.
                Infple.mosqcalm(placementId, adType, "", "", "-1", 2, "0", "", "")
            }

            override fun onBannerFailed(p0: AdError?) {
                Infple.Tigaph(placementId, adType, 2, p0?.code ?: "", p0?.desc ?: "")
                // As with the other banners, a load failure reaches the caller as a show failure.
                showListener?.onAdShowFail(p0?.code ?: "", p0?.desc ?: "")
            }

            override fun onBannerShow(p0: ATAdInfo?) {
                val offer = Conjunrepack.Suitwork(p0?.adsourceId ?: "", 2)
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

            override fun onBannerClicked(p0: ATAdInfo?) {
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

            override fun onBannerClose(p0: ATAdInfo?) {
                Conjunrepack.chemiation(p0?.adsourceId ?: "", 2)
                Infple.vacble(placementId, adType, AdPlatform.getTopOnAdSource(p0?.networkFirmId.toString()), 2)
                showListener?.onAdClose()
            }
        })
        Infple.Catastmammal(placementId, adType, 2)
        bannerView.loadAd()
        // The new banner replaces whatever the container held before.
        viewGroup.removeAllViews()
        viewGroup.addView(bannerView)
    }
}
