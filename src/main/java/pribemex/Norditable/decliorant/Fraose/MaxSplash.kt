/*
 * Wraps one MAX app-open ad unit used as a splash, with its own retry loop and a list of extra
 * load listeners. load creates the MaxAppOpenAd or reuses it, installs a listener that sends each
 * event directly to AdReports and LoadedAds, and requests an ad. Each failure runs load again
 * until retryCount reaches maxRetries. A successful load tells the single loadListener first and
 * then every entry in loadListeners. showAd stores the show listener and reload flag that the
 * display and hide callbacks read. A hide drops the instance and may start a new load.
 */
package pribemex.Norditable.decliorant.Fraose

import android.content.Context
import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.SplashLoadListener
import com.meta.lazysdk.sdk.listener.SplashShowListener
import pribemex.Norditable.decliorant.Irrion.SdkLog
import pribemex.Norditable.decliorant.Irrion.Skipover
import pribemex.Norditable.decliorant.triull.adeate.AdReports

class MaxSplash (placementId: String) {
    var placementId: String = placementId
        private set

    private var maxRetries: Int = 3   //最大重试次数
    /**
     * Counts retries since the last reset. onAdLoaded and resetTry set it to 0, and load reports a
     * retry request instead of a first request whenever it is above 0.
     */
    private var retryCount = 0
    private var appOpenAd: MaxAppOpenAd? = null
    private var loadListener: SplashLoadListener? = null
    private var showListener: SplashShowListener? = null
    /**
     * Written only by showAd and read in onAdHidden.
     */
    private var needReload: Boolean = false
    /**
     * Long-lived listeners held in addition to the single loadListener; a load result goes to
     * every one of them.
     */
    private val loadListeners: MutableList<SplashLoadListener> = ArrayList()
    /**
     * Passed as the ad type to every AdReports call this class makes.
     */
    private val adFormat = "5"
    /**
     * Set when a request starts, and cleared by the loaded, failed, displayed and hidden
     * callbacks.
     */
    private var loading = false

    fun addLoadListener(loadListener: SplashLoadListener) {
        // When more than 20 listeners are held, the oldest is dropped before adding, so the list
        // holds at most 21. Listeners stay registered after each result and are notified again on
        // later loads until removed.
        if (loadListeners.size > 20) {
            loadListeners.removeAt(0)
        }
        // A listener added while an ad is ready is called at once and is not stored.
        if (isAdReady()) {
            loadListener.onSplashAdLoaded()
        } else {
            loadListeners.add(loadListener)
        }
    }

    fun removeLoadListener(loadListener: SplashLoadListener) {
        loadListeners.remove(loadListener)
    }

    /**
     * onAdLoaded calls this too; a caller can use it before a fresh load so that load is reported
     * as a first request.
     */
    fun resetTry() {
        retryCount = 0
    }

    fun isAdReady(): Boolean {
        return appOpenAd?.isReady ?: false
    }

    /**
     * Used only by onAdHidden. Because no listener is passed, load sets loadListener to null, and
     * the result reaches only loadListeners.
     */
    private fun reloadAd(context: Context, placementId: String) {
        load(context, placementId, null)
    }

    fun load(context: Context, adPlacementId: String, loadListener: SplashLoadListener?) {
        // Both are overwritten before the loading check, so a call made while a load is in flight
        // still replaces the single listener that will be told the result.
        this.placementId = adPlacementId
        this.loadListener = loadListener
        if (loading) {
            return
        }
        if (isAdReady()) {
            loadListener?.onSplashAdLoaded()
            return
        }
        // An existing instance is reused, so a different adPlacementId only takes effect after
        // onAdHidden clears appOpenAd.
        if (appOpenAd == null) {
            appOpenAd = MaxAppOpenAd(adPlacementId, context)
        }

        // The listener is set again on every load so its callbacks use this call's context and
        // placement id.
        appOpenAd?.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                resetTry()
                SdkLog.log(Skipover.Proplane("XdLeuddaAoILedqAdnfot.fdpAGhqsqaPllpnS"))

                // Cleared before listeners run, so a listener may call load or showAd again.
                loading = false

                // Same offer handling as MaxReports.loaded: an empty offer means the ad is
                // recorded under this placement.
                val creativeId = ad.creativeId ?: ""
                val platform = 3
                val offer = LoadedAds.offer(creativeId, platform)
                if (offer.isEmpty()) {
                    LoadedAds.recordMax(adPlacementId, ad)
                }
                // Unlike MaxReports, networkPlacement and networkName go through without a ""
                // fallback, and creativeId.toString() turns a null id into the text "null".
                AdReports.loaded(
                    adPlacementId,
                    adFormat,
                    ad.networkPlacement,
                    ad.creativeId.toString(),
                    AdPlatform.getMaxAdSource(ad.networkName),
                    platform,
                    (ad.revenue * 1000.0f).toString(),
                    ad.revenuePrecision ?: "",
                    offer
                )

                this@MaxSplash.loadListener?.onSplashAdLoaded()
                // The list is copied first, so a listener can add or remove listeners while being
                // notified.
                for (listener in loadListeners.toList()) {
                    listener.onSplashAdLoaded()
                }
            }
            override fun onAdDisplayed(ad: MaxAd) {
                SdkLog.log(Skipover.Proplane("ZnDoziXsgsveArfpmmrIqdsAVnWoV.OdHAvhEsFatldpRS"))
                // Cleared here as well, so a load called from onAdShow is not blocked.
                loading = false

                AdReports.shown(
                    adPlacementId,
                    adFormat,
                    ad.networkPlacement,
                    ad.creativeId.toString(),
                    AdPlatform.getMaxAdSource(ad.networkName),
                    3,
                    (ad.revenue * 1000.0f).toString(),
                    ad.revenuePrecision ?: "",
                    LoadedAds.offer(ad.creativeId ?: "", 3)
                )
                // Ad info is dropped only after the shown report has read the offer.
                LoadedAds.dropAdInfo(adPlacementId, ad.creativeId.toString(), 3)
                showListener?.onAdShow()
            }

            override fun onAdHidden(ad: MaxAd) {
                // The offer is dropped at close, before the closed report.
                LoadedAds.dropOffer(ad.creativeId.toString(), 3)
                SdkLog.log(Skipover.Proplane("Cd.eUshoglOC/dtAonzoN.NdnArhLslaellpcS"))

                loading = false

                AdReports.closed(adPlacementId, adFormat, AdPlatform.getMaxAdSource(ad.networkName), 3)

                showListener?.onAdClose()
                // Dropping the instance makes the next load create a new MaxAppOpenAd. The show
                // listener is told first and cleared afterwards.
                appOpenAd = null
                showListener = null
                this@MaxSplash.loadListener = null
                // needReload comes from the reload flag of the last showAd call.
                if (needReload) {
                    reloadAd(context, adPlacementId)
                }
            }

            override fun onAdClicked(ad: MaxAd) {
                AdReports.clicked(
                    adPlacementId,
                    adFormat,
                    ad.networkPlacement, AdPlatform.getMaxAdSource(ad.networkName), 3,
                    LoadedAds.offer(ad.creativeId ?: "", 3)
                )
                showListener?.onAdClick()
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                // The MAX error message is appended to the log text.
                SdkLog.log(Skipover.Proplane("H:gdGehlbidaYFld.AznWoo.fdnArhXspailEpnS") + error.message)

                loading = false

                // Failures retry at once, up to maxRetries, so with 3 there are at most 4 load
                // attempts. retryCount is not cleared on final failure, so a later load gets no
                // retries until resetTry or a successful load.
                if (retryCount < maxRetries) {//重试次数未达上限
                    retryCount++
                    AdReports.loadRetry(
                        adPlacementId,
                        adFormat,
                        3,
                        error.code.toString(),
                        error.message ?: ""
                    )
                    // The current listener is passed on, so retries report to the listener of the
                    // latest load call.
                    load(context, adPlacementId, this@MaxSplash.loadListener)
                } else {   //重试次数达上限
                    AdReports.loadFailed(
                        adPlacementId,
                        adFormat,
                        3,
                        error.code.toString(),
                        error.message ?: ""
                    )
                    this@MaxSplash.loadListener?.onSplashAdLoadFail(error.code.toString(), error.message ?: "")
                    // Only the final failure reaches listeners; each retry stays internal apart
                    // from its loadRetry report.
                    for (listener in loadListeners.toList()) {
                        listener.onSplashAdLoadFail(error.code.toString(), error.message ?: "")
                    }
                }
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                SdkLog.log(Skipover.Proplane("xrVoWrRrpErogeJdfijVjdTAknmoe.hdLAFhCsBaZlqptS") + error.message)

                AdReports.showFailed(
                    adPlacementId,
                    adFormat,
                    3,
                    error.code.toString(),
                    error.message ?: ""
                )
                showListener?.onAdShowFail(error.code.toString(), error.message ?: "")
                // appOpenAd is kept, so a later showAd can retry while it is still ready.
                showListener = null
            }
        })

        // The revenue report uses the same revenue-times-1000 eCPM as the load and show reports.
        appOpenAd?.setRevenueListener { ad ->
                AdReports.revenue(
                    adPlacementId,
                    adFormat,
                    AdPlatform.getMaxAdSource(ad.networkName),
                    3,
                    (ad.revenue * 1000.0f).toString(),
                    ad.revenuePrecision ?: ""
                )
            }

        // appOpenAd is always set by this point, so the request always starts here.
        appOpenAd?.let { ad ->
            loading = true
            // A retryCount of 0 marks a first attempt; otherwise the retry number is reported.
            if (retryCount == 0) {
                AdReports.loadRequest(
                    adPlacementId, adFormat, 3
                )
            } else {
                AdReports.retryRequest(
                    adPlacementId,
                    adFormat,
                    3,
                    retryCount.toString()
                )
            }

            // The log line is written just before loadAd.
            SdkLog.log(Skipover.Proplane("xdvaZoOlY.dtxrzartbsj.idEAShIsXazl/pCS"))
            ad.loadAd()
        }
    }


    /**
     * Unlike load, showAd does not check the loading flag, only isReady.
     */
    fun showAd(adContainer: ViewGroup, reload: Boolean, showListener: SplashShowListener?) {
        if (isAdReady()) {
            // These are stored before showAd because the display and hide callbacks read them.
            this.needReload = reload
            this.showListener = showListener

            // MaxAppOpenAd.showAd is called without the container, so adContainer is not used
            // here.
            appOpenAd?.let {
                it.showAd()
            }
            SdkLog.log(Skipover.Proplane("kwyoShlsh.stkrCautFsV.PdhABhDsPaflIpbS"))
        }
        else{
            // The report's code and message come from Skipover.Proplane, while the listener below
            // gets literal values.
            AdReports.showFailed(
                placementId, adFormat, 3,
                Skipover.Proplane("T9d9P-"),
                Skipover.Proplane("FtpuPoK WeImciCt")
            )
            // When no ad is ready, the failure is reported with code "-1" and nothing is shown.
            showListener?.onAdShowFail("-1", "no ready")
        }
    }

}
