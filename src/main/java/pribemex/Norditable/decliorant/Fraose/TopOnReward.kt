/*
 * Wraps one TopOn reward-video placement so a caller can load, check and show it through its own
 * load and show listeners. load creates or reuses an ATRewardVideoAd, attaches one
 * ATRewardVideoListener and starts the request. That listener's callbacks report through
 * TopOnReports and forward each event to whichever listeners are stored when it fires. The reward
 * callback is only forwarded and makes no report. When the ad closes, the instance and both
 * listeners are cleared, and a listener-less reload follows if the last successful showAd asked
 * for it.
 */
package pribemex.Norditable.decliorant.Fraose

import android.app.Activity
import android.content.Context

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.meta.lazysdk.sdk.listener.RewardLoadListener
import com.meta.lazysdk.sdk.listener.RewardShowListener

import pribemex.Norditable.decliorant.Irrion.Skipover
import pribemex.Norditable.decliorant.triull.adeate.AdReports

/**
 * One TopOn reward-video placement.
 */
class TopOnReward(placementId: String) {
    var placementId: String = placementId
        private set
    /**
     * Fixed for the life of the object and passed into every report this wrapper makes.
     */
    private val adType = Skipover.herolt("bg")
    private var rewardVideoAd: ATRewardVideoAd? = null
    private var loadListener: RewardLoadListener? = null
    private var showListener: RewardShowListener? = null
    private var isLoading = false
    /**
     * Set only by a showAd that finds a ready ad, and read when that ad closes.
     */
    private var reloadAfterShow = false

    /**
     * False before the first load and after every close, because no instance exists then.
     */
    fun isAdReady(): Boolean = rewardVideoAd?.isAdReady() ?: false

    fun load(context: Context, placementId: String, loadListener: RewardLoadListener?) {
        // Replaced even when the call returns early below, so later callbacks and reports use the
        // newest id.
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
        // The callbacks read the stored listener fields when they fire, not the listener passed to
        // this call.
        rewardVideoAd?.setAdListener(object : ATRewardVideoListener {
            override fun onRewardedVideoAdLoaded() {
                isLoading = false
                val adInfo = rewardVideoAd?.checkAdStatus()?.atTopAdInfo
                TopOnReports.loaded(placementId, adType, adInfo)
                this@TopOnReward.loadListener?.onRewardAdLoaded()
            }

            override fun onRewardedVideoAdFailed(p0: AdError?) {
                isLoading = false
                TopOnReports.loadFailed(placementId, adType, p0)
                this@TopOnReward.loadListener?.onRewardAdLoadFail(p0?.code ?: "", p0?.desc ?: "")
            }

            override fun onRewardedVideoAdPlayStart(p0: ATAdInfo?) {
                // The start of playback counts as the impression: it makes the shown and revenue
                // reports and calls onAdShow.
                TopOnReports.shown(placementId, adType, p0, withVocaft = true)
                showListener?.onAdShow()
            }

            override fun onRewardedVideoAdPlayEnd(p0: ATAdInfo?) {
            }

            // The ad info in p1 is not used, and only the error is reported. The ad object and
            // loadListener stay, so a later close still clears them.
            override fun onRewardedVideoAdPlayFailed(p0: AdError?, p1: ATAdInfo?) {
                TopOnReports.showFailed(placementId, adType, p0)
                showListener?.onAdShowFail(p0?.code ?: "", p0?.desc ?: "")
                showListener = null
            }

            override fun onRewardedVideoAdPlayClicked(p0: ATAdInfo?) {
                TopOnReports.clicked(placementId, adType, p0)
                showListener?.onAdClick()
            }

            override fun onReward(p0: ATAdInfo?) {
                // The reward is forwarded to the caller with no report of its own.
                showListener?.onAdReward()
            }

            override fun onRewardedVideoAdClosed(p0: ATAdInfo?) {
                TopOnReports.closed(placementId, adType, p0)
                showListener?.onAdClose()
                // The next load builds a new instance; the reload has no listener of its own.
                rewardVideoAd = null
                showListener = null
                this@TopOnReward.loadListener = null
                // The reload passes null and uses the context captured by the load call that
                // attached this listener.
                if (reloadAfterShow) load(context, placementId, null)
            }
        })
        isLoading = true
        // 2 is the platform number, the same one TopOnReports uses for every event report.
        AdReports.loadRequest(placementId, adType, 2)
        rewardVideoAd?.load()
    }

    fun showAd(activity: Activity, needReload: Boolean, showListener: RewardShowListener?) {
        if (isAdReady()) {
            // A failed show leaves the earlier reloadAfterShow and showListener in place.
            reloadAfterShow = needReload
            this.showListener = showListener
            rewardVideoAd?.show(activity)
        } else {
            // Unlike the interstitial, the report carries the code and message the listener gets.
            AdReports.showFailed(placementId, adType, 2, "-1", "no ready")
            showListener?.onAdShowFail("-1", "no ready")
        }
    }
}
