/*
 * Wraps one MAX interstitial ad unit behind the load and show listener interfaces that callers
 * use. load creates the MaxInterstitialAd or reuses it, and installs one MaxAdListener. That
 * listener sends every event through MaxReports and forwards it to whichever load or show listener
 * is current, and then the request starts. showAd shows only an ad that isReady, and it stores the
 * show listener and reload flag that the display, click and hide callbacks read later. A hide
 * drops the instance and both listeners, then may start a fresh load that has no listener.
 */
package pribemex.Norditable.decliorant.Fraose

import android.app.Activity
import android.content.Context

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.meta.lazysdk.sdk.listener.InterstitialLoadListener
import com.meta.lazysdk.sdk.listener.InterstitialShowListener

import pribemex.Norditable.decliorant.Irrion.Skipover
import pribemex.Norditable.decliorant.triull.adeate.AdReports

/**
 * One MAX interstitial placement.
 */
class MaxInterstitial(placementId: String) {
    /**
     * Every load reassigns this, so it follows the latest call, while a reused MaxInterstitialAd
     * keeps the id it was built with.
     */
    var placementId: String = placementId
        private set
    private val adType = Skipover.herolt("Ub")
    private var interstitialAd: MaxInterstitialAd? = null
    private var loadListener: InterstitialLoadListener? = null
    private var showListener: InterstitialShowListener? = null
    /**
     * True from the request until onAdLoaded or onAdLoadFailed clears it, so only one request runs
     * per instance at a time.
     */
    private var isLoading = false
    /**
     * Set only by showAd and read in onAdHidden, so it keeps the value from the last successful
     * showAd.
     */
    private var reloadAfterShow = false

    /**
     * False before the first load and after each hide, because interstitialAd is null then.
     */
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
        // The listener is replaced on every load that gets this far, and its callbacks capture
        // this call's context and placementId for reports and reloads.
        interstitialAd?.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                isLoading = false
                MaxReports.loaded(placementId, adType, ad)
                this@MaxInterstitial.loadListener?.onInterstitialAdLoaded()
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                isLoading = false
                MaxReports.loadFailed(placementId, adType, error)
                this@MaxInterstitial.loadListener?.onInterstitialAdLoadFail(error.code.toString(), error.message ?: "")
            }

            override fun onAdDisplayed(ad: MaxAd) {
                MaxReports.shown(placementId, adType, ad, withVocaft = true)
                showListener?.onAdShow()
            }

            override fun onAdClicked(ad: MaxAd) {
                MaxReports.clicked(placementId, adType, ad)
                showListener?.onAdClick()
            }

            override fun onAdHidden(ad: MaxAd) {
                MaxReports.closed(placementId, adType, ad)
                showListener?.onAdClose()
                // The next load builds a new instance; the reload has no listener of its own.
                interstitialAd = null
                showListener = null
                this@MaxInterstitial.loadListener = null
                // This is the only place a reload starts by itself, and it needs showAd to have
                // been called with needReload true.
                if (reloadAfterShow) load(context, placementId, null)
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                MaxReports.showFailed(placementId, adType, error)
                showListener?.onAdShowFail(error.code.toString(), error.message ?: "")
                // The instance is kept here, unlike after a hide, so a later showAd can try again
                // while isReady still holds.
                showListener = null
            }
        })
        interstitialAd?.setRevenueListener { ad -> MaxReports.revenuePaid(placementId, adType, ad) }
        // Set before loadAd, so any result callback finds it true and clears it; 3 is the MAX
        // platform number used in every report.
        isLoading = true
        AdReports.loadRequest(placementId, adType, 3)
        interstitialAd?.loadAd()
    }

    fun showAd(activity: Activity, needReload: Boolean, showListener: InterstitialShowListener?) {
        // When no ad is ready, reloadAfterShow and showListener keep their earlier values, and the
        // caller gets "-1", "no ready".
        if (isAdReady()) {
            reloadAfterShow = needReload
            this.showListener = showListener
            interstitialAd?.showAd(activity)
        } else {
            MaxReports.notReady(placementId, adType)
            showListener?.onAdShowFail("-1", "no ready")
        }
    }
}
