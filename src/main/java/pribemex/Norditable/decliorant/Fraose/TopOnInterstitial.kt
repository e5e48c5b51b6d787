/*
 * Wraps one TopOn interstitial placement so a caller can load it, check readiness and show it
 * through its own load and show listeners. load creates or reuses an ATInterstitial, attaches one
 * ATInterstitialListener and starts the request. That listener's callbacks report each event
 * through TopOnReports and forward it to whichever listeners are stored when the event fires.
 * isLoading keeps loads from overlapping, and the load result callbacks clear it. showAd works
 * only after a successful load, and the close callback discards the ad, clears both listeners and
 * may start a reload that has no listener.
 */
package pribemex.Norditable.decliorant.Fraose

import android.app.Activity
import android.content.Context

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.meta.lazysdk.sdk.listener.InterstitialLoadListener
import com.meta.lazysdk.sdk.listener.InterstitialShowListener

import pribemex.Norditable.decliorant.Irrion.Skipover
import pribemex.Norditable.decliorant.triull.adeate.AdReports

/**
 * One TopOn interstitial placement.
 */
class TopOnInterstitial(placementId: String) {
    var placementId: String = placementId
        private set
    /**
     * Fixed for the life of the object and passed into every report this wrapper makes.
     */
    private val adType = Skipover.herolt("Ub")
    private var interstitialAd: ATInterstitial? = null
    private var loadListener: InterstitialLoadListener? = null
    private var showListener: InterstitialShowListener? = null
    private var isLoading = false
    /**
     * Set only by a showAd that finds a ready ad, and read when that ad closes.
     */
    private var reloadAfterShow = false

    /**
     * False before the first load and after every close, because no instance exists then.
     */
    fun isAdReady(): Boolean = interstitialAd?.isAdReady() ?: false

    fun load(context: Context, placementId: String, loadListener: InterstitialLoadListener?) {
        // Replaced even when the call returns early below, so later callbacks and reports use the
        // newest id.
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
        // The callbacks read the stored listener fields when they fire, not the listener passed to
        // this call.
        interstitialAd?.setAdListener(object : ATInterstitialListener {
            override fun onInterstitialAdLoaded() {
                isLoading = false
                val adInfo = interstitialAd?.checkAdStatus()?.atTopAdInfo
                TopOnReports.loaded(placementId, adType, adInfo)
                this@TopOnInterstitial.loadListener?.onInterstitialAdLoaded()
            }

            override fun onInterstitialAdLoadFail(p0: AdError?) {
                isLoading = false
                TopOnReports.loadFailed(placementId, adType, p0)
                // A null error becomes an empty code and an empty message.
                this@TopOnInterstitial.loadListener?.onInterstitialAdLoadFail(p0?.code ?: "", p0?.desc ?: "")
            }

            override fun onInterstitialAdShow(p0: ATAdInfo?) {
                // withVocaft true adds the impression-offer report before the shown report.
                TopOnReports.shown(placementId, adType, p0, withVocaft = true)
                showListener?.onAdShow()
            }

            override fun onInterstitialAdClicked(p0: ATAdInfo?) {
                TopOnReports.clicked(placementId, adType, p0)
                showListener?.onAdClick()
            }

            override fun onInterstitialAdClose(p0: ATAdInfo?) {
                TopOnReports.closed(placementId, adType, p0)
                showListener?.onAdClose()
                // The next load builds a new instance; the reload has no listener of its own.
                interstitialAd = null
                showListener = null
                this@TopOnInterstitial.loadListener = null
                // The reload uses the context captured by the load call that attached this
                // listener.
                if (reloadAfterShow) load(context, placementId, null)
            }

            override fun onInterstitialAdVideoStart(p0: ATAdInfo?) {
            }

            override fun onInterstitialAdVideoEnd(p0: ATAdInfo?) {
            }

            override fun onInterstitialAdVideoError(p0: AdError?) {
                TopOnReports.showFailed(placementId, adType, p0)
                showListener?.onAdShowFail(p0?.code ?: "", p0?.desc ?: "")
                // Only the show listener is dropped here; the ad object and loadListener stay
                // until a close or the next load.
                showListener = null
            }
        })
        // 2 is the platform number, the same one TopOnReports uses for every event report.
        isLoading = true
        AdReports.loadRequest(placementId, adType, 2)
        interstitialAd?.load()
    }

    fun showAd(activity: Activity, needReload: Boolean, showListener: InterstitialShowListener?) {
        if (isAdReady()) {
            reloadAfterShow = needReload
            this.showListener = showListener
            interstitialAd?.show(activity)
        } else {
            TopOnReports.notReady(placementId, adType)
            // The caller gets "-1" and "no ready", while the report carries the values
            // TopOnReports.notReady supplies.
            showListener?.onAdShowFail("-1", "no ready")
        }
    }
}
