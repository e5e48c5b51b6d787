/*
 * Wraps one MAX rewarded ad unit in the same way as the interstitial wrapper, but through the
 * SDK's shared MaxRewardedAd instance. load fetches that instance when none is held, installs a
 * MaxRewardedAdListener that reports through MaxReports and forwards to the current listeners, and
 * starts the request. The extra onUserRewarded callback goes only to the show listener. showAd
 * stores the reload flag and show listener that later callbacks read. A hide clears the instance
 * and listeners and may start a listener-less reload.
 */
package pribemex.Norditable.decliorant.Fraose

import android.app.Activity
import android.content.Context

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import com.meta.lazysdk.sdk.listener.RewardLoadListener
import com.meta.lazysdk.sdk.listener.RewardShowListener

import pribemex.Norditable.decliorant.Irrion.Skipover
import pribemex.Norditable.decliorant.triull.adeate.AdReports

/**
 * One MAX rewarded placement.
 */
class MaxRewarded(placementId: String) {
    var placementId: String = placementId
        private set
    private val adType = Skipover.herolt("bg")
    private var rewardedAd: MaxRewardedAd? = null
    /**
     * Replaced by every load call, including calls made during a request, and cleared on hide.
     */
    private var loadListener: RewardLoadListener? = null
    private var showListener: RewardShowListener? = null
    /**
     * Blocks a second request until onAdLoaded or onAdLoadFailed clears it.
     */
    private var isLoading = false
    /**
     * Written only by showAd and read by onAdHidden.
     */
    private var reloadAfterShow = false

    /**
     * False whenever no instance is held, such as before the first load or after a hide.
     */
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
            // The AppLovinSdk instance for this context is passed to getInstance together with the
            // ad unit id.
            rewardedAd = MaxRewardedAd.getInstance(placementId, AppLovinSdk.getInstance(context), context)
        }
        // Set again on every load, so the captured context and placementId come from the latest
        // call that reached this point.
        rewardedAd?.setListener(object : MaxRewardedAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                isLoading = false
                MaxReports.loaded(placementId, adType, ad)
                this@MaxRewarded.loadListener?.onRewardAdLoaded()
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                isLoading = false
                MaxReports.loadFailed(placementId, adType, error)
                this@MaxRewarded.loadListener?.onRewardAdLoadFail(error.code.toString(), error.message ?: "")
            }

            override fun onAdDisplayed(ad: MaxAd) {
                MaxReports.shown(placementId, adType, ad, withVocaft = true)
                showListener?.onAdShow()
            }

            // The reward reaches only the show listener, and no report is made for it here.
            override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                showListener?.onAdReward()
            }

            override fun onAdClicked(ad: MaxAd) {
                MaxReports.clicked(placementId, adType, ad)
                showListener?.onAdClick()
            }

            override fun onAdHidden(ad: MaxAd) {
                MaxReports.closed(placementId, adType, ad)
                showListener?.onAdClose()
                // The next load fetches the instance again; the reload has no listener of its own.
                rewardedAd = null
                showListener = null
                this@MaxRewarded.loadListener = null
                // Because null is passed, the result of this reload reaches nobody until a later
                // load sets a listener.
                if (reloadAfterShow) load(context, placementId, null)
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                MaxReports.showFailed(placementId, adType, error)
                showListener?.onAdShowFail(error.code.toString(), error.message ?: "")
                // The instance stays, so showAd can be tried again while isReady holds.
                showListener = null
            }
        })
        rewardedAd?.setRevenueListener { ad -> MaxReports.revenuePaid(placementId, adType, ad) }
        // Set before loadAd, so a result callback always finds it true; the 3 marks the MAX
        // platform.
        isLoading = true
        AdReports.loadRequest(placementId, adType, 3)
        rewardedAd?.loadAd()
    }

    fun showAd(activity: Activity, needReload: Boolean, showListener: RewardShowListener?) {
        // A failed check changes no stored state.
        if (isAdReady()) {
            reloadAfterShow = needReload
            this.showListener = showListener
            rewardedAd?.showAd(activity)
        } else {
            // Unlike the interstitial, the report carries the code and message the listener gets.
            AdReports.showFailed(placementId, adType, 3, "-1", "no ready")
            showListener?.onAdShowFail("-1", "no ready")
        }
    }
}
