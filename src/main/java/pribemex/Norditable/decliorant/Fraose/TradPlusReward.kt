/*
 * Wraps one TradPlus rewarded placement. load creates or reuses a TPReward, registers ad and
 * per-layer callbacks on it, arms a 30-second timeout and starts the request; showAd then plays
 * the ready ad. Load results go to two places: the single listener from the latest load call, and
 * the capped list filled by addLoadListener. Show results go to the listener given to showAd. The
 * public calls and the SDK callbacks share isLoading, retryCount, timeoutTimer and tpReward, and
 * every stage is also passed to AdReports, LoadedAds and the revenue helpers. After a close the
 * instance is dropped and, if showAd asked for it, loading starts again.
 */
package pribemex.Norditable.decliorant.Fraose

import android.app.Activity
import android.content.Context

import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.RewardLoadListener
import com.meta.lazysdk.sdk.listener.RewardShowListener
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.LoadAdEveryLayerListener
import com.tradplus.ads.open.reward.RewardAdListener
import com.tradplus.ads.open.reward.TPReward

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
 * The constructor argument only seeds unitId; every load call overwrites it with its own
 * placementId.
 */
class TradPlusReward(placementId: String) {
    /**
     * Computed once per instance from Skipover.herolt and passed as the type argument of every
     * AdReports call made here.
     */
    private val adType = Skipover.herolt("bg")
    private var tpReward: TPReward? = null
    /**
     * Listener of the most recent load call. It is replaced on every load, even one that returns
     * early, and cleared by the timeout and by onAdClosed, but not after a success.
     */
    private var loadListener: RewardLoadListener? = null
    /**
     * Stored listeners from addLoadListener. Every event walks a toList copy, so a listener that
     * removes itself inside its callback cannot break the loop with a concurrent modification.
     */
    private val loadListeners = mutableListOf<RewardLoadListener>()
    /**
     * Set only by a showAd call that finds a ready ad; cleared by onAdClosed and onAdVideoError.
     */
    private var showListener: RewardShowListener? = null

    /**
     * Count of failed attempts in the current sequence. Zero makes the next request report as a
     * fresh load; any other value is reported as that retry number.
     */
    private var retryCount = 0
    private val maxRetries = 3

    /**
     * True from just before loadAd until a load result, the timeout or a close; while it is true,
     * load returns early.
     */
    private var isLoading = false

    /**
     * Holds the 30-second timeout of the current attempt; onAdLoaded and onAdFailed cancel it so
     * no late time-out reaches listeners.
     */
    private var timeoutTimer = Timer()
    /**
     * Copied from the needReload argument of a successful showAd and read in onAdClosed.
     */
    private var reloadAfterShow = false
    /**
     * Readable from outside but written only here. Every report and LoadedAds call in the
     * callbacks uses this value, so it follows the latest load call.
     */
    var unitId: String = placementId
        private set

    fun addLoadListener(loadListener: RewardLoadListener) {
        // When the size is 21, the oldest entry is dropped before adding, so the list never holds
        // more than 21 entries. The drop also happens when the new listener is answered at once
        // and not stored.
        if (loadListeners.size > 20) {
            loadListeners.removeAt(0)
        }
        // When an ad is already ready, the listener is called right away and is never kept, so it
        // gets no later failure or load events.
        if (isAdReady()) {
            loadListener.onRewardAdLoaded()
        } else {
            loadListeners.add(loadListener)
        }
    }

    /**
     * Listeners that addLoadListener answered at once were never stored, so removing them does
     * nothing.
     */
    fun removeLoadListener(listener: RewardLoadListener) {
        loadListeners.remove(listener)
    }

    /**
     * Lets a caller restore the full budget of maxRetries retries; onAdLoaded calls it too.
     */
    fun resetTry() {
        retryCount = 0
    }

    /**
     * Called only from onAdClosed when reloadAfterShow is set. It runs through the same guard,
     * timeout and retry path as a caller's load.
     */
    private fun reload(context: Context, placementId: String) {
        load(context, placementId, null)
    }

    /**
     * Starts one load attempt. A failure re-enters here from onAdFailed with the same listener, so
     * one call can lead to several requests before its listener hears a result.
     */
    fun load(context: Context, placementId: String, loadListener: RewardLoadListener?) {
        this.unitId = placementId
        this.loadListener = loadListener
        // The listener and unit id are stored before this check, so a call that returns early
        // still replaces the previous listener; a ready ad answers it at once.
        if (isLoading || isAdReady()) {
            if (isAdReady()) loadListener?.onRewardAdLoaded()
            SdkLog.log(Skipover.Proplane("ng.njiTdEacoQlR mpNohtisH.JdorraUwCeKR"))
            return
        }

        // A cancelled java.util.Timer cannot schedule new tasks, so a fresh one is created for
        // every load attempt.
        timeoutTimer.cancel()
        timeoutTimer = Timer()
        // Example: a load started at time T that gets neither onAdLoaded nor onAdFailed by T plus
        // 30 000 ms fails loadListener and every stored listener with code -1 and message time
        // out.
        timeoutTimer.schedule(object : TimerTask() {
            override fun run() {
                timeoutTimer.cancel()
                // TimerTask runs on the timer's own thread. Hopping to Main keeps isLoading and
                // the listener calls on the same thread as the ad callbacks.
                CoroutineScope(Dispatchers.Main).launch {
                    isLoading = false
                    this@TradPlusReward.loadListener?.onRewardAdLoadFail("-1", "time out")
                    this@TradPlusReward.loadListener = null
                    // The timeout leaves loadListeners in place and does not stop the request, so
                    // a later onAdLoaded can still reach them.
                    for (listener in loadListeners.toList()) {
                        listener.onRewardAdLoadFail("-1", "time out")
                    }
                }
            }
        }, 30 * 1000L)

        // A retry reuses the existing TPReward and registers both listeners on it again.
        if (tpReward == null) {
            // Built with the context and placementId of the load that creates it. Later loads
            // reuse it, even with another placementId, until onAdClosed sets tpReward to null.
            tpReward = TPReward(context, placementId)
        }
        tpReward?.apply {
            // Each call registers a new callback object, and its callbacks capture this call's
            // context and placementId.
            setAdListener(object : RewardAdListener {
                override fun onAdLoaded(adInfo: TPAdInfo?) {
                    timeoutTimer.cancel()
                    // The success path resets the counter so that the next failure sequence gets
                    // the full retry budget again.
                    resetTry()
                    SdkLog.log(Skipover.Proplane("Cd.eEdMaxosLfdqAhnCoB.edJr/auwNeoR"))
                    isLoading = false
                    // The offer is looked up by ad source id and the constant 4. If it comes back
                    // empty and adInfo exists, the ad is recorded in LoadedAds under unitId. The
                    // offer, empty or not, still goes into the loaded report.
                    var offer = LoadedAds.offer(adInfo?.adSourceId ?: "", 4)
                    if (offer.isEmpty() && adInfo != null) {
                        LoadedAds.recordTradPlus(unitId, adInfo)
                    }
                    // Missing adInfo fields fall back to an empty string, with -1 for the network
                    // id and 0 for the ecpm.
                    AdReports.loaded(
                        unitId,
                        this@TradPlusReward.adType,
                        adInfo?.requestId ?: "",
                        adInfo?.adSourceId ?: "",
                        AdPlatform.getTPAdSource(adInfo?.adNetworkId ?: "-1"),
                        4,
                        adInfo?.ecpm ?: "0",
                        adInfo?.ecpmPrecision ?: "",
                        offer
                    )
                    // The per-call listener is told first, then each stored listener. Neither is
                    // cleared, so stored listeners hear later loads too.
                    this@TradPlusReward.loadListener?.onRewardAdLoaded()
                    for (listener in loadListeners.toList()) {
                        listener.onRewardAdLoaded()
                    }
                }

                override fun onAdClicked(adInfo: TPAdInfo?) {
                    SdkLog.log(Skipover.Proplane("OddemkTcliXlzCwdrA.nLot.ldLrfapw/eyR"))
                    // Clicks are reported and passed to the show listener; the offer is looked up
                    // again rather than kept from the load.
                    AdReports.clicked(
                        unitId,
                        this@TradPlusReward.adType,
                        adInfo?.requestId ?: "",
                        AdPlatform.getTPAdSource(adInfo?.adNetworkId ?: "-1"),
                        4,
                        LoadedAds.offer(adInfo?.adSourceId ?: "", 4)
                    )
                    showListener?.onAdClick()
                }

                // One offer lookup feeds both the impression and the shown report. Revenue is then
                // logged through TradPlusAds and AdImpressions before the LoadedAds entry is
                // dropped and the show listener is told.
                override fun onAdImpression(adInfo: TPAdInfo?) {
                    val offer = LoadedAds.offer(adInfo?.adSourceId ?: "", 4)
                    Obscessify.reportImpressionOffer(
                        unitId,
                        this@TradPlusReward.adType,
                        adInfo?.requestId ?: "",
                        adInfo?.adSourceId ?: "",
                        AdPlatform.getTPAdSource(adInfo?.adNetworkId ?: "-1"),
                        4,
                        offer
                    )
                    SdkLog.log(Skipover.Proplane(".neoqiasRsIeerzpnmTIedSAvnpoq.jdhrladwTeBR"))
                    AdReports.revenue(
                        unitId,
                        this@TradPlusReward.adType,
                        AdPlatform.getTPAdSource(adInfo?.adNetworkId ?: "-1"),
                        4,
                        adInfo?.ecpm ?: "0",
                        adInfo?.ecpmPrecision ?: ""
                    )
                    AdReports.shown(
                        unitId,
                        this@TradPlusReward.adType,
                        adInfo?.requestId ?: "",
                        adInfo?.adSourceId ?: "",
                        AdPlatform.getTPAdSource(adInfo?.adNetworkId ?: "-1"),
                        4,
                        adInfo?.ecpm ?: "0",
                        adInfo?.ecpmPrecision ?: "",
                        offer
                    )
                    TradPlusAds.logTradPlusRevenue(adInfo)
                    TradPlusAds.addTradPlusRevenue(adInfo)
                    AdImpressions.logTradPlus(adInfo)
                    // Drops the LoadedAds entry for this unit and ad source before onAdShow is
                    // called.
                    LoadedAds.dropAdInfo(unitId, adInfo?.adSourceId ?: "", 4)
                    showListener?.onAdShow()
                }

                // Each failed attempt either retries through load or, once retryCount has reached
                // maxRetries, reports a final failure.
                override fun onAdFailed(adError: TPAdError?) {
                    timeoutTimer.cancel()
                    SdkLog.log(Skipover.Proplane("pdSeYlKiiaAFXdgAjnhoC.ZdYrRaiwKe.R") + adError?.getErrorMsg())
                    isLoading = false
                    // retryCount only goes up here and only resets through resetTry or a
                    // successful load.
                    if (retryCount < maxRetries) {
                        // Example: failures seen with retryCount 0, 1 and 2 pass the check and
                        // raise it to 1, 2 and 3; the next failure sees 3 and takes the else
                        // branch.
                        retryCount++
                        AdReports.loadRetry(
                            unitId,
                            this@TradPlusReward.adType,
                            4,
                            adError?.getErrorCode()?.toString() ?: "",
                            adError?.getErrorMsg() ?: ""
                        )
                        // With maxRetries = 3, a unit gets at most 4 requests (1 initial and 3
                        // retries) before listeners see a failure. isLoading was cleared above, so
                        // this call passes the guard. The current listener is passed on.
                        load(context, unitId, this@TradPlusReward.loadListener)
                    } else {
                        // retryCount stays at maxRetries after this, so a later failure comes
                        // straight here until a success or resetTry lowers it again.
                        AdReports.loadFailed(
                            unitId,
                            this@TradPlusReward.adType,
                            4,
                            adError?.getErrorCode()?.toString() ?: "",
                            adError?.getErrorMsg() ?: ""
                        )
                        this@TradPlusReward.loadListener?.onRewardAdLoadFail(
                            adError?.getErrorCode()?.toString() ?: "",
                            adError?.getErrorMsg() ?: ""
                        )
                        for (listener in loadListeners.toList()) {
                            listener.onRewardAdLoadFail(
                                adError?.getErrorCode()?.toString() ?: "",
                                adError?.getErrorMsg() ?: ""
                            )
                        }
                    }
                }

                override fun onAdClosed(adInfo: TPAdInfo?) {
                    SdkLog.log(Skipover.Proplane("/dMeysIoIlwCNdjAyngoi.UdbrXaOweevR"))
                    // A close drops the offer by source id only, while onAdImpression dropped the
                    // LoadedAds entry by unit and source.
                    LoadedAds.dropOffer(adInfo?.adSourceId ?: "", 4)
                    AdReports.closed(
                        unitId,
                        this@TradPlusReward.adType,
                        AdPlatform.getTPAdSource(adInfo?.adNetworkId ?: "-1"),
                        4
                    )

                    // With isLoading cleared and tpReward set to null below, the reload passes
                    // both parts of the guard in load.
                    isLoading = false
                    showListener?.onAdClose()
                    // Dropping the TPReward after close makes isAdReady false, and the next load
                    // builds a new instance.
                    tpReward = null
                    this@TradPlusReward.loadListener = null
                    showListener = null
                    // reload passes a null listener, so only the entries in loadListeners hear
                    // about the follow-up load. The placementId here is the one from the load call
                    // that registered these callbacks.
                    if (reloadAfterShow)
                        reload(context, placementId)
                }

                // Only passed on to the show listener; no report is sent for the reward itself.
                override fun onAdReward(adInfo: TPAdInfo?) {
                    SdkLog.log(Skipover.Proplane("IdyrsaWwveCRCdeApnkoC.AdqrgaOwveHR"))
                    showListener?.onAdReward()
                }

                override fun onAdVideoStart(adInfo: TPAdInfo?) {
                    SdkLog.log(Skipover.Proplane("ttprGagtISJoWezdZieVGdMAYnvoG.udfrHaOwIegR"))
                }

                override fun onAdVideoEnd(adInfo: TPAdInfo?) {
                    SdkLog.log(Skipover.Proplane("xdLnVEsoHeTdSiIVZdyACnBoZ.Jd.rkaZwqeZR"))
                }

                // A video error is logged and passed to the show listener only; nothing goes to
                // AdReports here.
                override fun onAdVideoError(adInfo: TPAdInfo?, adError: TPAdError?) {
                    SdkLog.log(Skipover.Proplane("FrBorrFrkE.ohendJirVbdLAAnfow.JdXrNaawDeLR"))
                    showListener?.onAdShowFail(
                        adError?.getErrorCode()?.toString() ?: "",
                        adError?.getErrorMsg() ?: ""
                    )
                    // Once the show listener is cleared, a later onAdClose or onAdReward for this
                    // show reaches no one.
                    showListener = null
                }
            })
            // Per-layer and bidding callbacks only log. The exceptions are onAdStartLoad, which
            // reports startLoad, and onAdAllLoaded once the round has finished.
            setAllAdLoadListener(object : LoadAdEveryLayerListener {
                override fun onAdAllLoaded(requestAllAdFinish: Boolean) {
                    SdkLog.log(Skipover.Proplane("tdveGdTaOouLalzlyAKdcAoncoC.adNroaYwUeMR"))
                    // The summary event is reported only when the whole request round has
                    // finished.
                    if (requestAllAdFinish) {
                        AdReports.allLayersLoaded(
                            unitId,
                            this@TradPlusReward.adType,
                            4
                        )
                    }
                }

                override fun oneLayerLoadFailed(adError: TPAdError?, adInfo: TPAdInfo?) {
                    SdkLog.log(Skipover.Proplane("TdyeClniraoFfdCaSocLzrDeOyFawLWecnFoZ.hd/rWaqwFefR") + adError?.getErrorMsg())
                }

                override fun oneLayerLoaded(adInfo: TPAdInfo?) {
                    SdkLog.log(Skipover.Proplane("OdieQdOa.oLLLrPeaytawLReHnioc.Fdrrya/wAenR"))
                }

                override fun onAdStartLoad(adInfo: String?) {
                    SdkLog.log(Skipover.Proplane("qdvaho.LxtCrBaBtwSjdTAvnfoh.DdyrjagwfeOR"))
                    AdReports.startLoad(unitId, adType)
                }

                override fun oneLayerLoadStart(adInfo: TPAdInfo?) {
                    SdkLog.log(Skipover.Proplane("ktxrhaXtwSwd.anoyLXrJeEyeaWLzeBnEof.ydkrOacwKeeR"))
                }

                override fun onBiddingStart(adInfo: TPAdInfo?) {
                    SdkLog.log(Skipover.Proplane("QtUrgattgS/ganaiWdddLiMBynAoq.ydZrNaCwKeHR"))
                }

                override fun onBiddingEnd(adInfo: TPAdInfo?, adError: TPAdError?) {
                    SdkLog.log(Skipover.Proplane("SdMnVEogtnDiTdrdDizBCnqoJ.XdDrzapwkegR") + adError?.getErrorMsg())
                }

                override fun onAdIsLoading(adInfo: String?) {
                    SdkLog.log(Skipover.Proplane("NgpnnikdwaGogLTsuIZdcAcndoF.KdyrUapwVepR"))
                }
            })
            SdkLog.log(Skipover.Proplane("AdmawoWln.ctZrxaQtWsD.TdOrYafw.eQR"))
            tpReward?.apply {
                // isLoading is set before loadAd, so a load call made while the request is in
                // flight returns early.
                isLoading = true
                // A retryCount of 0 marks a fresh request. Any other value is reported with the
                // attempt number, from 1 to 3.
                if (retryCount == 0) {
                    AdReports.loadRequest(unitId, adType, 4)
                } else {
                    AdReports.retryRequest(unitId, adType, 4, retryCount.toString())
                }
                loadAd()
            }
        }
    }

    /**
     * addLoadListener, load and showAd all check this to decide whether to answer at once or to
     * start or refuse work.
     */
    fun isAdReady(): Boolean {
        // When there is no TPReward yet, or it was dropped after close, the ad counts as not
        // ready.
        return tpReward?.isReady ?: false
    }

    /**
     * Playback results reach showListener through the callbacks registered in load, and needReload
     * decides whether onAdClosed starts a new load.
     */
    fun showAd(activity: Activity, needReload: Boolean, showListener: RewardShowListener?) {
        if (isAdReady()) {
            // The reload flag and show listener are set before showAd, so callbacks fired during
            // the show already see them.
            reloadAfterShow = needReload
            this.showListener = showListener
            tpReward?.showAd(activity, null)
        } else {
            // When nothing is ready, the show fails with code "-1" and leaves the reload flag and
            // show listener unchanged.
            AdReports.showFailed(unitId, this.adType, 4, "-1", "no ready")
            showListener?.onAdShowFail("-1", "no ready")
        }
    }
}
