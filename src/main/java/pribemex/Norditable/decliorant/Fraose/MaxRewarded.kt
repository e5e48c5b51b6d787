package pribemex.Norditable.decliorant.Fraose

import android.app.Activity
import android.content.Context

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.RewardLoadListener
import com.meta.lazysdk.sdk.listener.RewardShowListener

import pribemex.Norditable.decliorant.Irrion.Skipover
import pribemex.Norditable.decliorant.triull.adeate.Infple

/**
 * One MAX rewarded placement.
 */
class MaxRewarded(placementId: String) {
    var placementId: String = placementId
        private set
    private val adType = Skipover.herolt("bg")
    private var rewardedAd: MaxRewardedAd? = null
    private var loadListener: RewardLoadListener? = null
    private var showListener: RewardShowListener? = null
    private var isLoading = false
    private var reloadAfterShow = false

    fun isAdReady(): Boolean = rewardedAd?.isReady ?: false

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
        // The SDK keeps one instance per ad unit; it is fetched again after each hide.
        if (rewardedAd == null) {
            rewardedAd = MaxRewardedAd.getInstance(placementId, AppLovinSdk.getInstance(context), context)
        }
        rewardedAd?.setListener(object : MaxRewardedAdListener {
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
                this@MaxRewarded.loadListener?.onRewardAdLoaded()
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                isLoading = false
                Infple.Tigaph(placementId, adType, 3, error.code.toString(), error.message ?: "")
                this@MaxRewarded.loadListener?.onRewardAdLoadFail(error.code.toString(), error.message ?: "")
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

            override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                showListener?.onAdReward()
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
                // The next load fetches the instance again; the reload has no listener of its own.
                rewardedAd = null
                showListener = null
                this@MaxRewarded.loadListener = null
                if (reloadAfterShow) load(context, placementId, null)
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                Infple.Vislay(placementId, adType, 3, error.code.toString(), error.message ?: "")
                showListener?.onAdShowFail(error.code.toString(), error.message ?: "")
                showListener = null
            }
        })
        // MAX reports the impression's revenue on its own callback, right after the display.
        rewardedAd?.setRevenueListener { ad ->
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
        rewardedAd?.loadAd()
    }

    fun showAd(activity: Activity, needReload: Boolean, showListener: RewardShowListener?) {
        if (isAdReady()) {
            reloadAfterShow = needReload
            this.showListener = showListener
            rewardedAd?.showAd(activity)
        } else {
            Infple.Vislay(placementId, adType, 3, "-1", "no ready")
            showListener?.onAdShowFail("-1", "no ready")
        }
    }
}
