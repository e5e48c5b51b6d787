/*
 * Wraps one TradPlus interstitial ad unit: it loads the ad with a timeout and bounded retries,
 * shows it, and reports each lifecycle event to AdReports, SdkLog and the revenue recorders. A
 * call to load reuses or builds the TPInterstitial, installs fresh callback objects and issues
 * loadAd. The SDK callbacks then cancel the timer, clear isLoading and pass the result first to
 * the one-shot pendingLoadListener and then to every registered listener. The fields isLoading,
 * retryCount and timeoutTimer are shared by load, the timer thread and the callbacks, and together
 * they keep only one load chain running. showAd works only after a load has made isAdReady true.
 * Closing the ad discards the instance and can start a new load.
 */
package pribemex.Norditable.decliorant.Fraose

import android.app.Activity
import android.content.Context

import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.InterstitialLoadListener
import com.meta.lazysdk.sdk.listener.InterstitialShowListener
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.LoadAdEveryLayerListener
import com.tradplus.ads.open.interstitial.InterstitialAdListener
import com.tradplus.ads.open.interstitial.TPInterstitial

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import pribemex.Norditable.decliorant.Fraose.Premieerform.AdImpressions
import pribemex.Norditable.decliorant.Irrion.SdkLog
import pribemex.Norditable.decliorant.Irrion.Skipover
import pribemex.Norditable.decliorant.triull.adeate.AdReports

/**
 * placementId only seeds unitId, and each later load call overwrites it.
 */
class TradPlusInterstitial(placementId: String) {
    /**
     * Fixed at construction and passed as the ad type argument to every AdReports call in this
     * class.
     */
    private val adType: String

    fun getUnitId(): String {
        return unitId
    }

    /**
     * Because load overwrites it, getUnitId and the reports made from callbacks use the id of the
     * most recent load call.
     */
    private var unitId: String
    private var interstitialAd: TPInterstitial? = null
    /**
     * Set only when showAd actually starts a show, and cleared by close or by a video error, so it
     * receives events for one show at most.
     */
    private var showListener: InterstitialShowListener? = null
    /**
     * Replaced by every load call, and cleared only by the timeout or by a close; after a success
     * or a final failure it stays until the next load replaces it.
     */
    private var pendingLoadListener: InterstitialLoadListener? = null
    private var loadListeners: MutableList<InterstitialLoadListener> = mutableListOf()
    /**
     * Read only in onAdClosed, and written only by a showAd call that finds the ad ready.
     */
    private var reloadAfterShow: Boolean = false
    /**
     * The in-flight guard that makes load return early. It is set just before loadAd and cleared
     * by the timeout, by load success or failure, by an impression and by a close.
     */
    private var isLoading = false
    private val maxRetry = 3
    /**
     * Counts the retries in the current chain: 0 on the first attempt, and at most maxRetry before
     * the chain gives up.
     */
    private var retryCount = 0
    /**
     * This first instance is only a placeholder to cancel, because load replaces it before it
     * schedules anything.
     */
    private var timeoutTimer: Timer = Timer()
    init {
        unitId = placementId
        adType = Skipover.herolt("Ub")
    }
    fun addLoadListener(listener: InterstitialLoadListener) {
        // When the list holds more than 20 entries, the oldest is dropped first, so it never grows
        // past 21. The drop happens even when the new listener is answered at once and not stored.
        if (loadListeners.size > 20)
            loadListeners.removeAt(0)

        // If an ad is already ready, the listener is called straight away and is not kept.
        if (isAdReady)
            listener.onInterstitialAdLoaded()
        else
            loadListeners.add(listener)
    }
    /**
     * Matches by equals and does nothing if the listener is not in the list.
     */
    fun removeLoadListener(listener: InterstitialLoadListener){
        loadListeners.remove(listener)
    }
    /**
     * Resetting lets the next load be reported as a fresh request, with the full retry budget
     * again.
     */
    fun resetTry() {
        retryCount = 0
    }
    /**
     * The context is used only to build the SDK instance and is captured by the callbacks for
     * retries and for the reload after close.
     */
    fun load(context: Context, unitId: String, loadListener: InterstitialLoadListener?) {
        this.unitId = unitId
        pendingLoadListener = loadListener

        // The unit id and the one-shot listener are already replaced before this check. A call
        // made while a load is in flight therefore returns early, yet its listener still receives
        // the running load's result.
        if (isLoading) {
            SdkLog.log(Skipover.Proplane("wgZnXiFdxaYoqlw xpDoKtosS.RdUABtsnHI"))
            return
        }

        // A cancelled java.util.Timer cannot schedule again, so a fresh Timer is made on every
        // call. Each call, retries included, restarts the 30-second window. The task runs on the
        // timer's own thread, so the callbacks are posted to the main dispatcher.
        timeoutTimer.cancel()
        timeoutTimer = Timer()
        timeoutTimer.schedule(object : TimerTask() {
            override fun run() {
                // Cancelling from inside the task lets the timer thread end after this single run.
                timeoutTimer.cancel()
                CoroutineScope(Dispatchers.Main).launch {
                    // When the timeout fires, the in-flight flag is cleared so a new load can
                    // start. The one-shot listener is dropped, but the registered listeners stay.
                    isLoading = false
                    pendingLoadListener?.onInterstitialAdLoadFail("-1", "time out")
                    pendingLoadListener = null
                    // The list is iterated as a copy, so a listener that adds or removes listeners
                    // during its callback cannot break the loop.
                    loadListeners.toList().forEach {
                        it.onInterstitialAdLoadFail("-1","time out")
                    }
                }
            }
        }, 30 * 1000L)

        // One instance is reused across loads until the ad is closed. Closing nulls it, so the
        // next load builds a new one.
        if (interstitialAd == null) {
            interstitialAd = TPInterstitial(context, this.unitId)
        }

        // The listeners are set again on each load, so they always capture the latest call's
        // context and listener.
        if (interstitialAd != null) interstitialAd!!.setAdListener(object : InterstitialAdListener {
            override fun onAdLoaded(tpAdInfo: TPAdInfo?) {
                timeoutTimer.cancel()
                resetTry()
                SdkLog.log(Skipover.Proplane("qdUeDdfaooYLId.A/ncoV.vdxAvtensI"))
                isLoading = false

                // The offer is keyed by ad source id and the constant 4, which this class passes
                // to every lookup and report. A null info gives an empty source id.
                val offer = LoadedAds.offer(tpAdInfo?.adSourceId ?: "", 4)
                // recordTradPlus is called only when no stored info comes back for this source and the SDK
                // supplied ad info.
                if (offer.isEmpty() && tpAdInfo != null)
                    LoadedAds.recordTradPlus(getUnitId(),tpAdInfo)

                // Missing SDK data falls back to defaults: network id "-1" goes through
                // getTPAdSource, the ecpm becomes "0", and the other strings are empty.
                AdReports.loaded(
                    getUnitId(), adType, tpAdInfo?.requestId ?: "", tpAdInfo?.adSourceId ?: "",
                    AdPlatform.getTPAdSource(tpAdInfo?.adNetworkId ?: "-1"),
                    4, tpAdInfo?.ecpm ?: "0", tpAdInfo?.ecpmPrecision ?: "", offer
                )
                // The one-shot listener is told before the registered ones.
                pendingLoadListener?.onInterstitialAdLoaded()
                // Registered listeners are never removed here. They hear every later load result
                // until removeLoadListener is called.
                loadListeners.toList().forEach {
                    it.onInterstitialAdLoaded()
                }
            }

            override fun onAdFailed(tpAdError: TPAdError?) {
                timeoutTimer.cancel()
                SdkLog.log(Skipover.Proplane("B:ZdmeJlHioacFJdCAcnAou.ndfALtsnzI") + tpAdError?.errorMsg)
                // Clearing the flag before the retry call below is needed, or the isLoading guard
                // in load would return early and the retry would never run.
                isLoading = false
                // A load may be retried at most maxRetry (3) times, so four attempts in all. Only
                // the last failure reaches the listeners. The count is reset to 0 only by a
                // successful load or resetTry.
                if (retryCount < maxRetry) {
                    // Trace: the first attempt fails with a count of 0, which becomes 1, and the
                    // retry is reported as retryRequest "1". Failures at counts 1 and 2 lead to
                    // retries "2" and "3". A failure at count 3 takes the else branch.
                    retryCount++
                    AdReports.loadRetry(
                        getUnitId(), adType, 4, tpAdError?.errorCode?.toString() ?: "",
                        tpAdError?.errorMsg ?: ""
                    )
                    // The retry reuses the context and unit id captured from the call that
                    // installed this listener, and the current one-shot listener.
                    load(context, unitId, pendingLoadListener)
                } else {
                    AdReports.loadFailed(
                        getUnitId(), adType, 4, tpAdError?.errorCode?.toString() ?: "",
                        tpAdError?.errorMsg ?: ""
                    )
                    pendingLoadListener?.onInterstitialAdLoadFail(tpAdError?.errorCode?.toString() ?: "",tpAdError?.errorMsg ?: "")
                    loadListeners.toList().forEach {
                        it.onInterstitialAdLoadFail(tpAdError?.errorCode?.toString() ?: "",tpAdError?.errorMsg ?: "")
                    }
                }
            }

            override fun onAdImpression(tpAdInfo: TPAdInfo?) {
                // The offer is read here before dropAdInfo below removes the stored info, so the
                // impression and shown reports still carry it.
                val offer = LoadedAds.offer(tpAdInfo?.adSourceId ?: "", 4)
                Obscessify.reportImpressionOffer(
                    getUnitId(), adType, tpAdInfo?.requestId ?: "", tpAdInfo?.adSourceId ?: "",
                    AdPlatform.getTPAdSource(tpAdInfo?.adNetworkId ?: "-1"), 4, offer
                )
                SdkLog.log(Skipover.Proplane("BnWoxiUsBszesrRpBmYIedqAqndoR.RdjAHtcnjI"))
                // An impression also ends any in-flight state, so a new load can start while the
                // ad is on screen.
                isLoading = false
                AdReports.revenue(
                    getUnitId(), adType, AdPlatform.getTPAdSource(tpAdInfo?.adNetworkId ?: "-1"),
                    4, tpAdInfo?.ecpm ?: "0", tpAdInfo?.ecpmPrecision ?: ""
                )
                AdReports.shown(
                    getUnitId(), adType, tpAdInfo?.requestId ?: "", tpAdInfo?.adSourceId ?: "",
                    AdPlatform.getTPAdSource(tpAdInfo?.adNetworkId ?: "-1"), 4,
                    tpAdInfo?.ecpm ?: "0", tpAdInfo?.ecpmPrecision ?: "", offer
                )
                // Revenue for the impression goes to three separate recorders.
                TradPlusAds.logTradPlusRevenue(tpAdInfo)
                TradPlusAds.addTradPlusRevenue(tpAdInfo)
                AdImpressions.logTradPlus(tpAdInfo)
                // Inside these callbacks, unitId is the load parameter captured by the closure,
                // not the field.
                LoadedAds.dropAdInfo(unitId, tpAdInfo?.adSourceId ?: "", 4)
                showListener?.onAdShow()
            }

            override fun onAdClicked(tpAdInfo: TPAdInfo?) {
                SdkLog.log(Skipover.Proplane("LdMerkacziFlICrdSAonaoc.FdYAotJnkI"))
                AdReports.clicked(
                    getUnitId(), adType, tpAdInfo?.requestId ?: "",
                    AdPlatform.getTPAdSource(tpAdInfo?.adNetworkId ?: "-1"),
                    4, LoadedAds.offer(tpAdInfo?.adSourceId ?: "",4)
                )
                showListener?.onAdClick()
            }

            override fun onAdClosed(tpAdInfo: TPAdInfo?) {
                SdkLog.log(Skipover.Proplane("hd/eGsooxlzCadwAenpos.wdvARtBntI"))
                // The stored offer for this source is discarded once the ad closes.
                LoadedAds.dropOffer(tpAdInfo?.adSourceId ?: "",4)
                isLoading = false
                AdReports.closed(
                    getUnitId(), adType, AdPlatform.getTPAdSource(tpAdInfo?.adNetworkId ?: "-1"),
                    4
                )
                // The listener is called before the fields are nulled, so it runs while the
                // instance still exists.
                showListener?.onAdClose()
                // All per-show state is dropped after close. A reload started on the next line has
                // no one-shot listener and reports only to the registered list.
                interstitialAd = null
                showListener = null
                pendingLoadListener = null
                // 是否需要播放回来就刷新
                if (reloadAfterShow) reloadAd(context, unitId)
            }

            override fun onAdVideoError(tpAdInfo: TPAdInfo?, tpAdError: TPAdError?) {
                SdkLog.log(Skipover.Proplane("erJofrsrbELoiepdbifVsdbAOnJoA./deAotynrI"))
                AdReports.showFailed(
                    getUnitId(), adType, 4, tpAdError?.errorCode?.toString() ?: "",
                    tpAdError?.errorMsg ?: ""
                )
                // Missing error data is passed to the listener as empty strings.
                showListener?.onAdShowFail(tpAdError?.errorCode?.toString() ?: "", tpAdError?.errorMsg ?: "")
                // The show listener is released after a video error, so later show callbacks do
                // not reach it.
                showListener = null
            }

            override fun onAdVideoStart(tpAdInfo: TPAdInfo?) {
                SdkLog.log(Skipover.Proplane("ltErHamtXSZoLebdUiWVcdhAJnZou.wdKAwtNnVI"))
            }

            override fun onAdVideoEnd(tpAdInfo: TPAdInfo?) {
                SdkLog.log(Skipover.Proplane("gdgncEFoCezdvi/VIdIAunvoT.NdMAvtWnUI"))
            }
        })

        // This layer-level listener only logs and reports. It changes no state and never calls the
        // load or show listeners.
        if (interstitialAd != null) interstitialAd!!.setAllAdLoadListener(object : LoadAdEveryLayerListener {
            override fun onAdStartLoad(s: String?) {
                SdkLog.log(Skipover.Proplane("RdFaeogLZtErpaztPSldZAJnpoK.ddaAGtCnEI"))
                // Reports the start of the SDK's load with the current unit id.
                AdReports.startLoad(getUnitId(), adType)
            }

            // 某一层失败回调
            override fun oneLayerLoadFailed(tpAdError: TPAdError?, tpAdInfo: TPAdInfo?) {
                // A failed layer is only logged. Only onAdFailed decides whether to retry.
                SdkLog.log(Skipover.Proplane("jdYeylmiLaUFhdXaRohLIrIeXyeawLhePnBoR.jdJAstznGI") + tpAdError?.errorMsg)
            }

            override fun onBiddingStart(tpAdInfo: TPAdInfo?) {
                SdkLog.log(Skipover.Proplane("ytCrPastBSRgGnCicdUdviRBPnuoQ.ndOAPtLnUI"))
            }

            override fun onBiddingEnd(tpAdInfo: TPAdInfo?, tpAdError: TPAdError?) {
                SdkLog.log(Skipover.Proplane("jdYnAERgYnniIdtdDikBmnloh.wdwAatbnFI") + tpAdError?.errorMsg)
            }

            override fun oneLayerLoadStart(tpAdInfo: TPAdInfo?) {
                SdkLog.log(Skipover.Proplane("Gtprwa/tsSbdKajopLMrreryNaRLCeSnZob.hdQAMtznzI"))
            }

            override fun oneLayerLoaded(tpAdInfo: TPAdInfo?) {
                SdkLog.log(Skipover.Proplane("fdmeEdhaVoKLZrZeDyvapLweUnXoE.IdlAytanqI"))
            }

            // 所有广告加载完毕回调
            override fun onAdAllLoaded(b: Boolean) {
                SdkLog.log(Skipover.Proplane("pdmeGdsagoeLilllLAadAAtnUoH.PdFAhtnnCI"))
                // Reported only when the flag passed in is true.
                if (b) AdReports.allLayersLoaded(unitId, adType, 4)
            }

            override fun onAdIsLoading(s: String?) {
                SdkLog.log(Skipover.Proplane("xggnriWdxatoILSsfIfdCAznpoU.ydiAItwngI"))
            }
        })
        if (interstitialAd != null) {
            // The flag is set only once loadAd is really issued. Every load and show callback
            // clears it again.
            isLoading = true
            // Attempt 0 is reported as a fresh request. Later attempts are reported with their
            // retry count.
            if (retryCount == 0)
                AdReports.loadRequest(
                    this.unitId,
                    adType,
                    4
                )
            else
                AdReports.retryRequest(
                    this.unitId,
                    adType,
                    4,
                    retryCount.toString()
                )

            SdkLog.log(Skipover.Proplane("Xdba/oDlR.dtbrxaItEsU.pdsAftSnUI"))
            // The call is asynchronous, and its result arrives only through the listeners
            // installed above.
            interstitialAd!!.loadAd()
        }
    }

    /**
     * With no one-shot listener, only the registered load listeners hear the result of this
     * reload.
     */
    private fun reloadAd(context: Context, placementId: String) {
        load(context, placementId, null)
    }

    /**
     * This is false when no instance exists, for example after a close and before the next load.
     */
    val isAdReady: Boolean
        get() = interstitialAd?.isReady ?: false

    /**
     * needReload only decides whether a close starts a new load; showAdListener receives show,
     * click, close and show-failure events.
     */
    fun showAd(activity: Activity, needReload: Boolean, showAdListener: InterstitialShowListener?) {
        if (isAdReady) {
            // The reload-on-close choice is recorded only when a show actually begins. A failed
            // show leaves the previous value in place.
            reloadAfterShow = needReload
            showListener = showAdListener
            // The show call takes null as its second argument; the outcome arrives later through
            // the ad listener's callbacks.
            interstitialAd?.showAd(activity, null)
            SdkLog.log(Skipover.Proplane("xwkoHhUso.JtcrKaFtfsc.gdFABtanxI"))
        } else {
            // When no ready ad exists, the failure is reported with fixed strings, and no show
            // state changes.
            AdReports.showFailed(
                unitId,
                adType,
                4,
                Skipover.Proplane("O9M9F-"),
                Skipover.Proplane("qtYuCoN NeHmCiht")
            )
            // The caller always gets the code "-1" and the message "no ready" on this path.
            showAdListener?.onAdShowFail("-1", "no ready")
        }
    }
}
