package pribemex.Norditable.decliorant.Fraose

import android.app.Activity
import android.content.Context

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.RewardLoadListener
import com.meta.lazysdk.sdk.listener.RewardShowListener

import pribemex.Norditable.decliorant.Fraose.Premieerform.Assuence
import pribemex.Norditable.decliorant.Irrion.Skipover
import pribemex.Norditable.decliorant.triull.adeate.Infple

/**
 * One TopOn reward-video placement.
 */
class TopOnReward(placementId: String) {
    var placementId: String = placementId
        private set
    private val adType = Skipover.herolt("bg")
    private var rewardVideoAd: ATRewardVideoAd? = null
    private var loadListener: RewardLoadListener? = null
    private var showListener: RewardShowListener? = null
    private var isLoading = false
    private var reloadAfterShow = false

    fun isAdReady(): Boolean = rewardVideoAd?.isAdReady() ?: false

    fun load(context: Context, placementId: String, loadListener: RewardLoadListener?) {
        this.placementId = placementId
        // A call made while a load is in flight only replaces the listener, which then hears
        // that load's result. A ready ad answers at once.
        this.loadListener = loadListener
        if (isLoading) return
        if (isAdReady()) {
            loadListener?.onRewardAdLoaded()
            return
        }
        // The instance is kept until its ad closes.
        if (rewardVideoAd == null) {
            rewardVideoAd = ATRewardVideoAd(context, placementId)
        }
        rewardVideoAd?.setAdListener(object : ATRewardVideoListener {
            override fun onRewardedVideoAdLoaded() {
                isLoading = false
                val adInfo = rewardVideoAd?.checkAdStatus()?.atTopAdInfo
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
                this@TopOnReward.loadListener?.onRewardAdLoaded()
            }

            override fun onRewardedVideoAdFailed(p0: AdError?) {
                isLoading = false
                Infple.Tigaph(placementId, adType, 2, p0?.code ?: "", p0?.desc ?: "")
                this@TopOnReward.loadListener?.onRewardAdLoadFail(p0?.code ?: "", p0?.desc ?: "")
            }

            override fun onRewardedVideoAdPlayStart(p0: ATAdInfo?) {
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

            override fun onRewardedVideoAdPlayEnd(p0: ATAdInfo?) {
            }

            override fun onRewardedVideoAdPlayFailed(p0: AdError?, p1: ATAdInfo?) {
                Infple.Vislay(placementId, adType, 2, p0?.code ?: "", p0?.desc ?: "")
                showListener?.onAdShowFail(p0?.code ?: "", p0?.desc ?: "")
                showListener = null
            }

            override fun onRewardedVideoAdPlayClicked(p0: ATAdInfo?) {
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

            override fun onReward(p0: ATAdInfo?) {
                showListener?.onAdReward()
            }

            override fun onRewardedVideoAdClosed(p0: ATAdInfo?) {
                Conjunrepack.chemiation(p0?.adsourceId ?: "", 2)
                Infple.vacble(placementId, adType, AdPlatform.getTopOnAdSource(p0?.networkFirmId.toString()), 2)
                showListener?.onAdClose()
                // The next load builds a new instance; the reload has no listener of its own.
                rewardVideoAd = null
                showListener = null
                this@TopOnReward.loadListener = null
                if (reloadAfterShow) load(context, placementId, null)
            }
        })
        isLoading = true
        Infple.Catastmammal(placementId, adType, 2)
        rewardVideoAd?.load()
    }

    fun showAd(activity: Activity, needReload: Boolean, showListener: RewardShowListener?) {
        if (isAdReady()) {
            reloadAfterShow = needReload
            this.showListener = showListener
            rewardVideoAd?.show(activity)
        } else {
            Infple.Vislay(placementId, adType, 2, "-1", "no ready")
            showListener?.onAdShowFail("-1", "no ready")
        }
    }
}
