/*
 * Wraps one TradPlus splash placement. load builds or reuses a TPSplash, sets its ad and per-layer
 * listeners, arms a 30-second timeout and starts loading; showAd puts a ready ad into a ViewGroup.
 * Load results go to pendingLoadListener, which the latest load call sets, and to the capped
 * loadListeners list. Show results go to the listener stored by showAd. Calls and SDK callbacks
 * share isLoading, retryCount, timeoutTimer and splash, and each stage is reported through
 * AdReports and LoadedAds. A close drops the instance and, when requested, starts the next load.
 */
package pribemex.Norditable.decliorant.Fraose

import android.content.Context
import android.view.ViewGroup
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.SplashLoadListener
import com.meta.lazysdk.sdk.listener.SplashShowListener
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.base.bean.TPBaseAd
import com.tradplus.ads.open.LoadAdEveryLayerListener
import com.tradplus.ads.open.splash.SplashAdListener
import com.tradplus.ads.open.splash.TPSplash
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
 * The constructor argument only seeds placementId; every load call overwrites it.
 */
class TradPlusSplash(placementId:String) {
    /**
     * Read by showAd for its failure report, while the load callbacks use the adPlacementId they
     * captured.
     */
    var placementId = placementId
        private set

    /**
     * Fixed type value passed to every AdReports call made here.
     */
    private val adType = "5"

    private var splash:TPSplash?=null
    /**
     * Public and mutable; addLoadListener is the only path here that trims it. Events walk a
     * toList copy, so a listener may remove itself during its callback.
     */
    val loadListeners = mutableListOf<SplashLoadListener>()

    /**
     * Public flag, set just before loadAd and cleared by a load result, the timeout, an impression
     * or a close; while it is true, load returns early.
     */
    var isLoading = false

    /**
     * Holds the 30-second timeout of the current attempt; onAdLoaded and onAdLoadFailed cancel it.
     */
    private var timeoutTimer = Timer()

    /**
     * Failed attempts in the current sequence; zero makes the next request report as a fresh load
     * instead of a retry.
     */
    private var retryCount = 0
    private val maxRetry = 3

    /**
     * Set by showAd and read in onAdClosed to decide whether to start the next load.
     */
    private var reloadAfterShow = false
    /**
     * Set only when showAd finds a ready ad; cleared after a show failure or a close.
     */
    private var showListener:SplashShowListener?=null
    /**
     * Listener of the latest load call, public and replaced on every load. The timeout and
     * onAdClosed clear it; a success does not.
     */
    var pendingLoadListener:SplashLoadListener?=null

    fun addLoadListener(listener:SplashLoadListener){
        // Caps the list by dropping the oldest entry before adding, so it can still reach 21
        // entries.
        if (loadListeners.size > 20){
            loadListeners.removeAt(0)
        }
        // A listener added while an ad is ready is called at once and never stored.
        if (isAdReady()){
            listener.onSplashAdLoaded()
        }else{
            loadListeners.add(listener)
        }
    }


    /**
     * Has no effect for a listener that addLoadListener notified at once, since that listener was
     * never added.
     */
    fun removeLoadListener(listener:SplashLoadListener){
        loadListeners.remove(listener)
    }

    /**
     * Restores the full budget of maxRetry retries; onAdLoaded calls it too.
     */
    fun resetTry(){
        retryCount = 0
    }

    /**
     * False when no TPSplash exists yet or after onAdClosed has set splash to null.
     */
    fun isAdReady():Boolean{
        return splash?.isReady ?: false
    }

    /**
     * Called only from onAdClosed when reloadAfterShow is set. It runs through the same guard,
     * timeout and retry path as a caller's load.
     */
    private fun reloadSplash(context: Context,adPlacementId:String){
        load(context,adPlacementId,null)
    }

    /**
     * When an ad is already ready, the early return sends no callback; a caller that needs one can
     * use addLoadListener, which answers at once.
     */
    fun load(context: Context,adPlacementId:String, loadListener: SplashLoadListener?){
        placementId = adPlacementId
        // Both fields are overwritten before the early return, so a call made while a load is
        // running or an ad is ready still replaces the pending listener and placement id.
        pendingLoadListener = loadListener
        // Only one load runs at a time, and a ready ad is never reloaded.
        if (isLoading || isAdReady())return
        // Report a timeout to all waiting listeners if the load takes longer than 30 seconds
        timeoutTimer.cancel()
        timeoutTimer = Timer()
        // Example: with no onAdLoaded or onAdLoadFailed within 30 000 ms of this call,
        // pendingLoadListener and every stored listener get code -1 and message time out.
        timeoutTimer.schedule(object : TimerTask(){
            override fun run() {
                timeoutTimer.cancel()
                // The timer thread hands off to the main thread so the listener calls and the
                // isLoading write happen there.
                CoroutineScope(Dispatchers.Main).launch {
                    isLoading = false
                    pendingLoadListener?.onSplashAdLoadFail("-1","time out")
                    pendingLoadListener = null
                    loadListeners.toList().forEach({
                        it.onSplashAdLoadFail("-1","time out")
                    })
                }
            }

        }, 30 * 1000)

        if(splash == null) {
            // A new TPSplash is built only after a close has cleared the field, using this call's
            // context and placement; otherwise the existing one is reused.
            splash = TPSplash(context, adPlacementId)
        }
        // The listeners are set again on every load, so their callbacks use the context, placement
        // id and listener from the latest call.
        splash?.setAdListener(object : SplashAdListener() {
            override fun onAdLoaded(p0: TPAdInfo?, p1: TPBaseAd?) {
                super.onAdLoaded(p0, p1)
                // Stops the timeout so listeners are not told of a failure after a success.
                timeoutTimer.cancel()
                // A success resets the retry budget for the next load.
                resetTry()
                SdkLog.log(Skipover.Proplane("adTeKdgabo/LAdQAVnzo..admAwhIsUaHlOpbS"))
                isLoading = false
                val adSourceId = p0?.adSourceId ?: ""
                // The offer is looked up by ad source id and the constant 4. The result, empty or
                // not, is passed into the loaded report below.
                val offer = LoadedAds.offer(adSourceId,4)
                // An empty result from offer for this source leads to a recordTradPlus record for this
                // placement.
                if (offer.isEmpty()){
                    p0?.let { LoadedAds.recordTradPlus(adPlacementId,it) }
                }
                val requestId = p0?.requestId ?: ""
                val adNetworkId = p0?.adNetworkId ?: "-1"
                // Missing adInfo fields fall back to an empty string, with -1 for the network id
                // and 0 for the ecpm.
                AdReports.loaded(adPlacementId,adType,requestId,p0?.adSourceId ?: "",AdPlatform.getTPAdSource(adNetworkId),4,p0?.ecpm ?: "0",p0?.ecpmPrecision ?: "",offer)
                // pendingLoadListener is told first and then each stored listener, and none of
                // them is removed afterwards.
                pendingLoadListener?.onSplashAdLoaded()
                loadListeners.toList().forEach {
                    it.onSplashAdLoaded()
                }
            }

            override fun onAdClicked(p0: TPAdInfo?) {
                super.onAdClicked(p0)
                val requestId = p0?.requestId ?: ""
                val adNetworkId = p0?.adNetworkId ?: "-1"
                val adSourceId = p0?.adSourceId ?: ""
                // Clicks are reported with a fresh offer lookup and passed to the show listener.
                AdReports.clicked(adPlacementId,adType,requestId,AdPlatform.getTPAdSource(adNetworkId),4, LoadedAds.offer(adSourceId,4))
                showListener?.onAdClick()
            }

            // An impression reports shown and revenue and logs revenue through TradPlusAds and
            // AdImpressions. It then drops the LoadedAds entry for this placement and source
            // before onAdShow.
            override fun onAdImpression(p0: TPAdInfo?) {
                super.onAdImpression(p0)
                SdkLog.log(Skipover.Proplane("bnMoWiYsEsdeRrupamrIZdxABn/oK.PdXAPhLssaBlmpUS"))
                isLoading = false
                val requestId = p0?.requestId ?: ""
                val adSourceId = p0?.adSourceId ?: ""
                val adNetworkId = p0?.adNetworkId ?: "-1"
                AdReports.shown(adPlacementId,
                    adType,
                    requestId,
                    adSourceId,
                    AdPlatform.getTPAdSource(adNetworkId),
                    4,
                    p0?.ecpm ?: "0",
                    p0?.ecpmPrecision ?: "",
                    LoadedAds.offer(adSourceId,4))
                AdReports.revenue(adPlacementId,adType,AdPlatform.getTPAdSource(p0?.adNetworkId ?: "-1"),4,p0?.ecpm ?: "0",p0?.ecpmPrecision ?: "")
                TradPlusAds.logTradPlusRevenue(p0)
                TradPlusAds.addTradPlusRevenue(p0)
                AdImpressions.logTradPlus(p0)
                LoadedAds.dropAdInfo(adPlacementId,adSourceId,4)
                showListener?.onAdShow()

            }

            // A show failure is reported and clears the show listener, so a later close for this
            // show reaches no one; the TPSplash is kept.
            override fun onAdShowFailed(p0: TPAdInfo?, p1: TPAdError?) {
                super.onAdShowFailed(p0, p1)
                SdkLog.log(Skipover.Proplane("rrToirFrHEooNeBdtimVmdjAKnNoV.RdnAjhCsBailgpeS"))
                AdReports.showFailed(adPlacementId,adType,4,(p1?.errorCode?.toString() ?: ""),p1?.errorMsg ?: "")
                showListener?.onAdShowFail(p1?.errorCode?.toString() ?: "",p1?.errorMsg ?: "")
                showListener = null
            }

            override fun onAdLoadFailed(p0: TPAdError?) {
                super.onAdLoadFailed(p0)
                timeoutTimer.cancel()
                SdkLog.log(Skipover.Proplane("w:udieZlgiUaJFGdmAOnWoi.QdrAchEsXaflipTS")+p0?.errorMsg)
                // Must be cleared before the retry below, or load() would return at once on its
                // isLoading check.
                isLoading = false
                // Up to maxRetry (3) retries follow the first failure, so one call can make at
                // most 4 load attempts. Listeners hear of the failure only after the last one.
                if (retryCount < maxRetry){
                    retryCount += 1
                    AdReports.loadRetry(adPlacementId,adType,4,(p0?.errorCode?.toString() ?: ""),p0?.errorMsg ?: "")
                    // The retry passes on the current pendingLoadListener, so the latest caller
                    // hears the result.
                    load(context,adPlacementId,pendingLoadListener)
                }else{
                    // retryCount stays at maxRetry after this, so a later failure comes straight
                    // here until a success or resetTry lowers it.
                    AdReports.loadFailed(adPlacementId,adType,4,(p0?.errorCode?.toString() ?: ""),p0?.errorMsg ?: "")
                    pendingLoadListener?.onSplashAdLoadFail((p0?.errorCode?.toString() ?: ""),(p0?.errorMsg ?: ""))
                    loadListeners.toList().forEach {
                        it.onSplashAdLoadFail((p0?.errorCode?.toString() ?: ""),(p0?.errorMsg ?: ""))
                    }
                }
            }

            override fun onAdClosed(p0: TPAdInfo?) {
                super.onAdClosed(p0)
                SdkLog.log(Skipover.Proplane("adYemsxoalECndVAenuoR.TdIAkhuspaDljpiS"))
                // The offer is dropped by source id only, while onAdImpression dropped the entry
                // by placement and source.
                LoadedAds.dropOffer(p0?.adSourceId ?: "",4)
                isLoading = false
                AdReports.closed(adPlacementId,adType,(AdPlatform.getTPAdSource(p0?.adNetworkId ?: "-1")),4)
                showListener?.onAdClose()
                // Dropping the shown instance makes the next load create a new TPSplash.
                splash = null
                showListener = null
                // Cleared before the optional reload, so nothing from the previous caller survives
                // the close.
                pendingLoadListener = null
                // The reload passes a null listener, which also clears pendingLoadListener.
                if (reloadAfterShow){
                    reloadSplash(context,adPlacementId)
                }
            }
        })
        // Only onAdStartLoad and a finished onAdAllLoaded reach AdReports; the other layer and
        // bidding callbacks only log.
        splash?.setAllAdLoadListener(object : LoadAdEveryLayerListener {
            override fun onAdAllLoaded(p0: Boolean) {
                SdkLog.log(Skipover.Proplane("Hdke/dlaBovLjlzlAAtdKAZnKov.TdSAOhysZaklxpVS"))
                if (p0){
                    AdReports.allLayersLoaded(adPlacementId,adType,4)
                }
            }

            override fun oneLayerLoadFailed(p0: TPAdError?, p1: TPAdInfo?) {
                SdkLog.log(Skipover.Proplane("FdgeQlQihaTFhdnafo.LsrKeoyMaqLfeOnDoQ.FduANhssxaDlQpyS")+p0?.errorMsg)
            }

            override fun oneLayerLoaded(p0: TPAdInfo?) {
                SdkLog.log(Skipover.Proplane("SdYeCdYavoYLfrpeByLahL/eunio..idaAphXsnaelVpWS"))
            }

            override fun onAdStartLoad(p0: String?) {
                SdkLog.log(Skipover.Proplane("edrakoOLstLrOavtWSudxAznVoV.CdKAThwsGaBlcpvS"))
                AdReports.startLoad(adPlacementId,adType)
            }

            override fun oneLayerLoadStart(p0: TPAdInfo?) {
                SdkLog.log(Skipover.Proplane("NtQrLa/tTSRdCaBoYLWrQeYyqarLgecngoM.vdvA.hfsAaHlQp.S"))
            }

            override fun onBiddingStart(p0: TPAdInfo?) {
                SdkLog.log(Skipover.Proplane("xtwrkamtPSegmnfiudgdIiSBknPoo.NdFAuhJsiaalVpJS"))
            }

            override fun onBiddingEnd(p0: TPAdInfo?, p1: TPAdError?) {
                SdkLog.log(Skipover.Proplane("dd.n/ECgtnWiidHdDiXBynkoa.edQAKhTsca.lkpkS")+p1?.errorMsg)

            }

            override fun onAdIsLoading(p0: String?) {
                SdkLog.log(Skipover.Proplane("CgDnniYdlatoeLus.IHdQAbnLot.XddAkhfsBaBlrphS"))
            }
        })
        if(splash != null) {
            // Raised before loadAd; only a load result, the timeout, an impression or a close
            // lowers it again.
            isLoading = true
            // The first attempt and retries report through different calls. Retries include the
            // current count.
            if (retryCount == 0){
                AdReports.loadRequest(adPlacementId,adType,4)
            }else{
                AdReports.retryRequest(adPlacementId,adType,4,retryCount.toString())
            }
            SdkLog.log(Skipover.Proplane("UdHagoalm.BtCrFactUsP./drAihmsMaZlDpiS"))
            splash?.loadAd(null)
        }
    }

    /**
     * With a ready ad, the splash view goes into adContainer and show results arrive through the
     * callbacks set in load; otherwise the show fails at once.
     */
    fun showAd(adContainer: ViewGroup,needReload:Boolean, showAdListener:SplashShowListener?){
        if (isAdReady()){
            // needReload and the show listener are stored only when an ad is actually shown. A
            // failed show leaves the earlier values in place.
            reloadAfterShow = needReload
            showListener = showAdListener
            splash?.showAd(adContainer)
            SdkLog.log(Skipover.Proplane("nwxoThKsV.XtDrqaQtrsj.NdsAQhosgaVlopqS"))
        }else{
            // The report takes its code and message from Skipover.Proplane, while the listener
            // receives the literal -1 and no ready.
            AdReports.showFailed(placementId,adType,4,Skipover.Proplane("D9M9T-"),Skipover.Proplane("ZtAuxoM Eeamdist"))
            showAdListener?.onAdShowFail("-1","no ready")
        }
    }
}
