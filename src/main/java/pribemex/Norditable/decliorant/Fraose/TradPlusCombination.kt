/*
 * Runs an interstitial and a rewarded ad from TradPlus side by side and offers them to callers as
 * one combined ad. load starts both loaders. Each loader has its own 30-second Timer, loading flag
 * and up to three immediate retries, and when it finishes it checks the other side's flag and
 * readiness to decide whether the latest loadListener and every stored loadListeners entry hear
 * loaded, failed or nothing yet. showAd picks which ready ad to show, comparing the eCPMs stored
 * in LoadedAds when the reward is ready, and the chosen ad's callbacks go to showListener. Closing
 * either ad destroys it and, if the last showAd asked for it, reloads both under the stored
 * placement ids. Timer results are posted to the main thread, where the callbacks change the same
 * flags and listeners.
 */
package pribemex.Norditable.decliorant.Fraose

import android.app.Activity
import android.content.Context

import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.CombinationLoadListener
import com.meta.lazysdk.sdk.listener.CombinationShowListener
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.LoadAdEveryLayerListener
import com.tradplus.ads.open.interstitial.InterstitialAdListener
import com.tradplus.ads.open.interstitial.TPInterstitial
import com.tradplus.ads.open.reward.RewardAdListener
import com.tradplus.ads.open.reward.TPReward

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import pribemex.Norditable.decliorant.Fraose.Premieerform.AdImpressions
import pribemex.Norditable.decliorant.Irrion.SdkLog.log
import pribemex.Norditable.decliorant.Irrion.Skipover
import pribemex.Norditable.decliorant.Irrion.Skipover.Proplane
import pribemex.Norditable.decliorant.triull.adeate.AdReports

// 新姿态广告
class TradPlusCombination(placementId: String) {
    /**
     * Passed as the ad-type argument of every AdReports call from this class; its value comes from
     * Skipover.herolt.
     */
    private val adType = Skipover.herolt("mi")
    /**
     * A new instance is created for each interstitial attempt, and it is destroyed and set to null
     * when its ad closes. Unlike rewardAd it is internal.
     */
    internal var interstitialAd: TPInterstitial? = null
    private var rewardAd: TPReward? = null

    /**
     * Raised once for each interstitial failure that is retried, and cleared by resetTry, which
     * the interstitial's onAdLoaded calls. A value of zero makes the next attempt report as a
     * first request.
     */
    private var interstitialRetryCount = 0
        get() {
            return field
        }

    /**
     * Raised once for each reward failure that is retried. The reward's onAdLoaded sets it back to
     * 0 directly, and resetTry clears it as well.
     */
    private var rewardRetryCount = 0
        get() {
            return field
        }

    /**
     * Empty until the first load call. showAd's bid lookup and the reload after a reward close
     * both read it.
     */
    var mInterstitialPlacementId = ""
        private set

    /**
     * Seeded from the constructor, so a show before any load reports under this id.
     * mInterstitialPlacementId stays empty until load.
     */
    var mRewardPlacementId: String = placementId
        private set

    /**
     * This is the number of retries after the first load, for each ad type.
     */
    private val maxTries = 3

    /**
     * Each Timer times one attempt. It is cancelled and replaced when the next attempt of the same
     * ad starts, so the 30-second timeout always counts from the latest attempt, retries included.
     */
    private var interstitialTimer = Timer()
    private var rewardTimer = Timer()

    /**
     * Holds the listener of the latest load call only. It is cleared after a timeout failure, when
     * either ad closes, and whenever load is called without a listener.
     */
    private var loadListener: CombinationLoadListener? = null

    /**
     * Each stored listener gets every later load result, because success and failure never remove
     * entries. Only removeLoadListener and the size cap do.
     */
    internal val loadListeners: MutableList<CombinationLoadListener> = mutableListOf()

    /**
     * True from the start of an interstitial attempt until it loads, fails, times out, shows or
     * closes. The reward side checks it to learn whether the interstitial's own result is still to
     * come; rewardLoading plays the same part the other way round.
     */
    internal var interstitialLoading = false
    internal var rewardLoading = false

    // 广告关闭后是否重新加载
    private var needReloadAfterShow = false

    /**
     * Set by a showAd call that finds an ad ready. It is cleared when either ad closes or reports
     * a video error.
     */
    private var showListener: CombinationShowListener? = null

    /**
     * Trace of the cap: with 21 stored listeners the oldest is dropped, leaving 20, and the add
     * brings it back to 21. With 20 nothing is dropped and the add makes 21, so the list never
     * grows past 21. The trim runs even when the new listener is called at once instead of being
     * stored.
     */
    fun addLoadListener(loadListener: CombinationLoadListener) {
        // 移除最老的广告监听器
        if (loadListeners.size > 20) {
            loadListeners.removeAt(0)
        }

        // 判断广告是否已经准备好
        if (isAdReady()) {
            // A listener that arrives while an ad is ready is called at once and never stored.
            loadListener.onCombinationAdLoaded()
        } else {
            // 将监听器添加到列表中
            loadListeners.add(loadListener)
        }
    }

    /**
     * Removal matches by equals, so only a listener that is actually in the list is affected, and
     * the other entries keep receiving results.
     */
    fun removeLoadListener(loadListener: CombinationLoadListener) {
        loadListeners.remove(loadListener)
    }

    /**
     * Clears both counters so that the next attempts of both ads are reported as first requests.
     */
    fun resetTry() {
        interstitialRetryCount = 0
        rewardRetryCount = 0
    }

    /**
     * A null instance, as after a close, counts as not ready, so right after one ad closes this
     * reflects only the other one.
     */
    fun isAdReady(): Boolean {
        // This is true when either ad is ready, which is all showAd needs.
        return rewardAd?.isReady() ?: false || interstitialAd?.isReady() ?: false
    }

    /**
     *   激励视频和插屏必须一起重新加载
     */
    private fun reloadAfterClose(context: Context, interstitialId: String, rewardId: String) {
        // A null listener replaces the single load listener, so reload results reach only
        // loadListeners.
        load(
            context = context,
            interstitialPlacementId = interstitialId,
            rewardPlacementId = rewardId,
            loadListener = null
        )
    }

    /**
     * Both ids are required even when only one ad needs loading, because both are stored for
     * showAd and for the reload after close.
     */
    fun load(
        context: Context,
        interstitialPlacementId: String,
        rewardPlacementId: String,
        loadListener: CombinationLoadListener? = null
    ) {
        // The ids are stored before any early return, so showAd and the reports use the ids of the
        // latest call even when nothing new is loaded.
        mInterstitialPlacementId = interstitialPlacementId
        mRewardPlacementId = rewardPlacementId
        // The single slot is overwritten by each call, and an earlier caller's listener is dropped
        // without a callback.
        this.loadListener = loadListener

        // This returns early only when both ads are loading. If just one is loading, the other one
        // still starts, and the busy one's own guard in its loader returns.
        if (interstitialLoading && rewardLoading) {
            log(Proplane("IgGnriudNa.oRlA Gpeomtdsy.BdnAfnEoTiLtKaGnKiMbomuoECd vpeT"))
            return
        }

        // 如果已经加载完成，直接返回
        if (rewardAd != null && interstitialAd != null && rewardAd?.isReady() == true && interstitialAd?.isReady() == true) {
            // When both ads are already ready, only this call's listener is told; the stored
            // loadListeners are not called on this path.
            loadListener?.onCombinationAdLoaded()
            return
        }

        // The interstitial and the reward load in parallel. Each side decides the combined result
        // only once the other side has stopped loading.
        loadInterstitialAd(context, interstitialPlacementId)
        // The reward loader starts right after the interstitial's, and neither waits for the
        // other.
        loadRewardAd(context, rewardPlacementId)
    }


    /**
     * Starts one interstitial attempt, called either from load or as a retry from the ad's own
     * onAdFailed, and arms the timeout for that attempt.
     */
    private fun loadInterstitialAd(context: Context, interstitialPlacementId: String) {
        // A second start while an attempt is in flight is refused, so repeated load calls cannot
        // stack attempts.
        if (interstitialLoading) {
            log(Proplane("dgCnhindHaIoule RpPoutXsR.OdPAHtYnLIA.EdbAXnQoqiFtbadnji.bjmpoQCg KpDT"))
            return
        }
        // A ready interstitial is kept as is and needs no timer.
        if (interstitialAd?.isReady() == true) return

        // 停止上一次的计时器
        interstitialTimer.cancel()
        // A cancelled java.util.Timer cannot be scheduled again (it throws IllegalStateException),
        // so every attempt needs a new Timer.
        interstitialTimer = Timer()

        // 启动新的计时器
        interstitialTimer.schedule(object : TimerTask() {
            // Fires 30000 ms after the attempt started, unless a loaded callback or the final
            // failure has cancelled the timer first.
            override fun run() {
                // Cancelling its own Timer ends that Timer's thread once this one-shot task has
                // run.
                interstitialTimer.cancel()
                // TimerTask runs on the Timer's own thread. Moving to Dispatchers.Main keeps the
                // loading flags and the listener calls on the main thread.
                CoroutineScope(Dispatchers.Main).launch {
                    // Only the flag is cleared here; the interstitial instance and its listener
                    // stay in place.
                    interstitialLoading = false
                    // 激励视频已经准备好
                    if (rewardAd?.isReady() == true) {
                        // A ready reward is enough for the combined ad, so an interstitial timeout
                        // still gives a loaded result here.
                        loadListener?.onCombinationAdLoaded()
                        loadListeners.toList().forEach {
                            it.onCombinationAdLoaded()
                        }

                    } else {
                        // A timeout is reported only when the reward is not loading either. If the
                        // reward is still loading, its own callback or timer decides the combined
                        // result.
                        if (rewardLoading == false) {
                            // 上报失败
                            AdReports.loadFailed(
                                interstitialPlacementId,
                                adType,
                                4,
                                "-2",
                                "time out"
                            )
                            // "-2" marks an interstitial timeout; the reward timer uses "-1".
                            loadListener?.onCombinationAdLoadFail("-2", "time out")
                            loadListeners.toList().forEach {
                                it.onCombinationAdLoadFail("-2", "time out")
                            }
                            // Only the single slot is cleared. The loadListeners entries stay and
                            // hear later results too.
                            this@TradPlusCombination.loadListener = null
                        }
                    }
                }
            }
        }, 30000)
        // An interstitial that is already ready is kept as is. Otherwise the old instance is
        // destroyed and a fresh TPInterstitial is created, including on every retry.
        if (interstitialAd?.isReady() != true) {
            // The flag is set before the old instance is destroyed and the new one built, and it
            // is set again in the let block below.
            interstitialLoading = true
            // The previous instance is destroyed before it is replaced, and that includes one that
            // failed or timed out and is still held.
            interstitialAd?.onDestroy()

            interstitialAd = TPInterstitial(context, interstitialPlacementId)
            interstitialAd?.setAdListener(object : InterstitialAdListener {
                override fun onAdLoaded(adInfo: TPAdInfo?) {
                    // Cancelling first keeps the 30-second timeout from reporting a failure for an
                    // attempt that has already succeeded.
                    interstitialTimer.cancel()
                    // This clears both retry counters, while the reward's onAdLoaded clears only
                    // its own.
                    resetTry()
                    log("${Proplane("c GdBeddWaIorLZdZAqnCog.mdyAJtNn/IK.ydfAPnrorihtSasnwiWbJmnotCr QpkT")}${adInfo?.ecpm}")
                    // Cleared before the combined check below, so that the reward side sees the
                    // interstitial as settled when it next looks.
                    interstitialLoading = false
                    // The offer is looked up by ad source id and reused for the loaded report.
                    val offer = LoadedAds.offer(
                        adInfo?.adSourceId ?: "",
                        4
                    )

                    // 检出失败重查一次
                    if (offer.isEmpty() && adInfo != null) {
                        LoadedAds.recordTradPlus(interstitialPlacementId, adInfo)
                    }

                    // 上报成功
                    AdReports.loaded(
                        interstitialPlacementId,
                        adType,
                        adInfo?.requestId ?: "",
                        adInfo?.adSourceId ?: "",
                        AdPlatform.getTPAdSource(adInfo?.adNetworkId ?: "-1"),
                        4,
                        adInfo?.ecpm ?: "0",
                        adInfo?.ecpmPrecision ?: "",
                        offer
                    )

                    // 如果激励视频也准备好了，就调用 onCombinationAdLoaded
                    if (rewardAd != null && !rewardLoading) {
                        // The condition checks only that a reward instance exists and has stopped
                        // loading, not that it is ready. If the reward has already failed for
                        // good, the loaded interstitial alone makes the combined ad report as
                        // loaded. If the reward is still loading, the reward's own callback or
                        // timer reports instead.
                        loadListener?.onCombinationAdLoaded()
                        loadListeners.toList().forEach {
                            it.onCombinationAdLoaded()
                        }
                    }
                }

                // Each failure either retries at once, with no delay, or, after the last retry,
                // settles the combined result.
                override fun onAdFailed(error: TPAdError?) {
                    log("${Proplane("j:odMePlDiNaaFpdmAXnPos.ydjAfthnCIX.LdFAAnZowiLtiaKnLiibSmkobCe gpnT")}${error?.getErrorMsg()}")
                    // This must be cleared before the retry call, because loadInterstitialAd
                    // returns at once while the flag is true.
                    interstitialLoading = false
                    // maxTries counts retries, not attempts. With 3, a placement gets up to 4
                    // loads until a success resets the counter.
                    if (interstitialRetryCount < maxTries) {
                        // Trace: failures with the counter at 0, 1 and 2 raise it to 1, 2 and 3
                        // and retry, and the next attempt is reported as retryRequest with the new
                        // number. A failure at 3 falls through to the final branch.
                        interstitialRetryCount++

                        AdReports.loadRetry(
                            interstitialPlacementId,
                            adType,
                            4,
                            error?.getErrorCode()?.toString() ?: "",
                            error?.getErrorMsg() ?: ""
                        )

                        // 重试加载 interstitialAd
                        loadInterstitialAd(context, interstitialPlacementId)
                    } else {
                        // Cancelling stops the timeout from reporting a second failure for the
                        // same attempt.
                        interstitialTimer.cancel()
                        // 上报失败
                        AdReports.loadFailed(
                            interstitialPlacementId,
                            adType,
                            4,
                            error?.getErrorCode()?.toString() ?: "",
                            error?.getErrorMsg() ?: ""
                        )
                        // 如果激励视频已经加载完成，直接返回
                        if (rewardAd?.isReady() == true) {
                            loadListener?.onCombinationAdLoaded()
                            loadListeners.toList().forEach {
                                it.onCombinationAdLoaded()
                            }
                            // Returns before the failure branch, so the listeners never hear both
                            // loaded and failed for this attempt.
                            return
                        }
                        // The combined failure fires only when the reward has also stopped loading
                        // without an ad, after its last retry or its timeout. Otherwise the
                        // reward's own result reports it.
                        if (!rewardLoading) {
                            // Both kinds of listener get the interstitial's error code and
                            // message; the reward's error is not passed on.
                            loadListener?.onCombinationAdLoadFail(
                                error?.getErrorCode()?.toString() ?: "",
                                error?.getErrorMsg() ?: ""
                            )
                            loadListeners.toList().forEach {
                                it.onCombinationAdLoadFail(
                                    error?.getErrorCode()?.toString() ?: "", error?.getErrorMsg() ?: ""
                                )
                            }
                        }
                    }
                }

                // An impression does its bookkeeping and reports before any listener is told, in
                // this order: the offer report, revenue, shown, the revenue logs, and then the
                // stored ad info is dropped.
                override fun onAdImpression(adInfo: TPAdInfo?) {

                    val offer = LoadedAds.offer(
                        adInfo?.adSourceId ?: "",
                        4
                    )
                    // cpm投放
                    Obscessify.reportImpressionOffer(
                        interstitialPlacementId,
                        adType,
                        adInfo?.requestId ?: "",
                        adInfo?.adSourceId ?: "",
                        AdPlatform.getTPAdSource(adInfo?.adNetworkId ?: "-1"),
                        4,
                        offer
                    )

                    log(Proplane("Kn.oKiIsOsCeWrwpamfIJdzAknVoP.Yd/AWtmnLIx.adBAtnMoviLtHaRnuiNbhm/oqCg qpLT"))
                    // An impression ends the interstitial's loading state as well.
                    interstitialLoading = false
                    // 上报展示
                    AdReports.revenue(
                        interstitialPlacementId,
                        adType,
                        AdPlatform.getTPAdSource(adInfo?.adNetworkId ?: "-1"),
                        4,
                        adInfo?.ecpm ?: "0",
                        adInfo?.ecpmPrecision ?: ""
                    )

                    // 上报成功
                    AdReports.shown(
                        interstitialPlacementId,
                        adType,
                        adInfo?.requestId ?: "",
                        adInfo?.adSourceId ?: "",
                        AdPlatform.getTPAdSource(adInfo?.adNetworkId ?: "-1"),
                        4,
                        adInfo?.ecpm ?: "0",
                        adInfo?.ecpmPrecision ?: "",
                        offer
                    )
                    // The same ad info goes to TradPlusAds twice and then to AdImpressions.
                    TradPlusAds.logTradPlusRevenue(adInfo)

                    TradPlusAds.addTradPlusRevenue(adInfo)
                    AdImpressions.logTradPlus(adInfo)

                    // The stored ad info for this placement is dropped only after every report
                    // above has read the offer.
                    LoadedAds.dropAdInfo(interstitialPlacementId, adInfo?.adSourceId ?: "", 4)
                    showListener?.onAdShow()

                    log(Proplane("qd.rvauwhesRAdbAPnIoX.PdOrIaDwEeURO.ldLAknuoKiLtiaqntiabImqoiCO gpoT"))
                    // The interstitial stands in for the reward ad, so the caller receives the
                    // reward signal as soon as the interstitial is shown.
                    showListener?.onAdReward()
                }

                // The click report looks the offer up again by source id, and then the click is
                // forwarded.
                override fun onAdClicked(adInfo: TPAdInfo?) {
                    log(Proplane("KdMeGkucviVlqCZdtAXnmov.IdWArtunNIA..dtAhneoIiKteaUndiBbmmuopCr XpCT"))
                    AdReports.clicked(
                        interstitialPlacementId,
                        adType,
                        adInfo?.requestId ?: "",
                        AdPlatform.getTPAdSource(adInfo?.adNetworkId ?: "-1"),
                        4,
                        LoadedAds.offer(
                            adInfo?.adSourceId ?: "",
                            4
                        )
                    )
                    showListener?.onAdClick()
                }

                // The interstitial is torn down on close: its offer is dropped, the close is
                // reported and passed on, the instance is destroyed, and the paired reload may
                // start.
                override fun onAdClosed(adInfo: TPAdInfo?) {
                    log(Proplane("DdxePsYoDlYCodyAhnSoM.CdsAitXnHIi./dzAinNoliZtBaRnJiebmmyoiCt MpdT"))
                    LoadedAds.dropOffer(
                        adInfo?.adSourceId ?: "", 4
                    )
                    interstitialLoading = false

                    AdReports.closed(
                        interstitialPlacementId,
                        adType,
                        AdPlatform.getTPAdSource(adInfo?.adNetworkId ?: "-1"),
                        4
                    )
                    // The caller hears of the close before the listener field is cleared below.
                    showListener?.onAdClose()
                    // 释放插屏广告
                    interstitialAd?.onDestroy()
                    // From here on isAdReady depends on the reward alone, until the interstitial
                    // is loaded again.
                    interstitialAd = null
                    // 清除监听器
                    showListener = null
                    // The caller's one-shot load listener is dropped. Results of the reload go
                    // only to loadListeners.
                    loadListener = null


                    /// 关闭推动预加载
                    if (needReloadAfterShow){
                        // The reward id is read from the field, since this listener only captured
                        // the interstitial id.
                        reloadAfterClose(context,interstitialPlacementId,mRewardPlacementId)
                    }
                }

                // Video start and end are only logged.
                override fun onAdVideoStart(p0: TPAdInfo?) {

                    log(Proplane("mtcrXaMtkSCoFeaduidVodxAFnloc.tdfAetcnGIk.GdzAonNoqiotfaOnCisbBmDoTCs GpOT"))
                }

                override fun onAdVideoEnd(p0: TPAdInfo?) {
                    log(Proplane(".dBnOEYotemdriTVKdLAgndok.gdOAitKnDIq.VdDAEnwo.idtPannNidbnmfoCCE dpzT"))
                }

                // A video error reports the show failure and passes the same code and message to
                // the caller.
                override fun onAdVideoError(p0: TPAdInfo?, error: TPAdError?) {
                    log(Proplane("WrEokrYrkEHopePdhiTVCdCAlneoB.ZdxAAtGnZIu.KdcA/nUoyiAtKaVnfisbUmgohCp EpBT"))
                    // 播放异常上报
                    AdReports.showFailed(
                        interstitialPlacementId,
                        adType,
                        4,
                        error?.getErrorCode()?.toString() ?: "",
                        error?.getErrorMsg() ?: ""
                    )

                    showListener?.onAdShowFail(
                        error?.getErrorCode()?.toString() ?: "",
                        error?.getErrorMsg() ?: "",
                    )
                    // Clearing the listener keeps later callbacks from this ad away from the
                    // caller once a show failure has been reported.
                    showListener = null
                }
            })

            // Of the layer callbacks, only the start and the all-layers result produce reports;
            // the rest only log.
            interstitialAd?.setAllAdLoadListener(object : LoadAdEveryLayerListener {
                override fun onAdStartLoad(p0: String?) {
                    log(Proplane("JdhaLotLstzrFaQtpSLdAAPnkoI.JdkActEnnIj./dBAxnRoziwtba.niidbKmXoZCx /pFT"))
                    // startLoad is sent when the SDK signals the start, separate from the
                    // loadRequest or retryRequest sent before loadAd.
                    AdReports.startLoad(
                        interstitialPlacementId,
                        adType,
                    )
                }

                override fun onAdAllLoaded(p0: Boolean) {
                    log(Proplane("IdyexdMauoBLLlqlhAsdoAqnKoI.edVAgtrnkIX.ndSAznEokiktHa.niiEbwmsoXCb dpfT"))
                    // Reported only when the SDK says every layer loaded.
                    if (p0 == true) {
                        AdReports.allLayersLoaded(
                            interstitialPlacementId,
                            adType,
                            4
                        )
                    }
                }

                /**
                 * 分层加载成功回调
                 */
                override fun oneLayerLoaded(adInfo: TPAdInfo?) {
                    log(Proplane("vdZeLdFaAoDLgrkeZykayLoe.nToZ.kduAVtjn.IU.YdPAOnyoeiYtRaqnfijbBmtohCu OpmT"))
                }

                /**
                 * 分层加载失败回调
                 */
                override fun oneLayerLoadFailed(adError: TPAdError?, adInfo: TPAdInfo?) {

                    log("${Proplane("tdeeXlgiWaEFmdpaVoRLkroeRydaNLyeBnioD.EdtAJtqnGIQ.PdyAlnXogiTtkaznEinbzmkolCt jpmT")}${adError?.getErrorMsg()}")
                }

                /**
                 * 分层开始加载回调
                 */
                override fun oneLayerLoadStart(p0: TPAdInfo?) {
                    log(Proplane("etDrlaNtfSodkakoNLSrZeCyJa/LYePnXoR.PdRAXtKnJID.HdJAKnooTiCtRaUnRiZbSmIoKCh MpcT"))
                }

                /**
                 * bid类的广告  开始Bidding
                 */
                override fun onBiddingStart(p0: TPAdInfo?) {
                    log(Proplane("DtsrvaptHSggWndiwdgdLigBZnxoL.RdDArtMnZIt.yduAenjoiiUtJaGnkidbJmSohCB TpRT"))
                }

                /**
                 * bid类广告 Bidding结束
                 */
                override fun onBiddingEnd(p0: TPAdInfo?, error: TPAdError?) {
                    log("${Proplane("MdZnhEggcntiKdgdviFBgnLoD.UdIAJtHnNIw.sdlAnnCoeiHtcaynvihbqmSoMCO tpGT")}${error?.getErrorMsg()}")
                }

                /**
                 * 开始加载广告，SDK 正在判断广告队列中时否有正在加载中的没完成的广告，如果有则不执行后续加载，直到正在加载中的请求结束，随机触发此回调
                 */
                override fun onAdIsLoading(p0: String?) {
                    log(Proplane("jgBnIijdDaooALTsWIzdZAenToc.DdAActwndIm.AdjALndoMidtRainFiZb/m.obCI JpST"))
                }
            })

            // The let block always runs here, because the instance was assigned just above.
            interstitialAd?.let {
                interstitialLoading = true
                // A zero count means a first load and is reported as such. A higher count is a
                // retry and is sent with its number.
                if (interstitialRetryCount == 0) {
                    AdReports.loadRequest(
                        interstitialPlacementId,
                        adType,
                        4
                    )
                } else {
                    AdReports.retryRequest(
                        interstitialPlacementId,
                        adType,
                        4,
                        interstitialRetryCount.toString()
                    )
                }

                log(Proplane("FduaJoKlF.EtpruaFt.sh.EdTAbtxnrIh.hdpAvnVoniFtoavnOiQbwmloiCH pplT"))
                // loadAd takes no id, because the TPInterstitial was built with the placement id.
                it.loadAd()
            }
        }
    }


    /**
     * Mirrors loadInterstitialAd for the rewarded ad, with its own flag, counter and Timer, and
     * "-1" as its timeout code.
     */
    private fun loadRewardAd(context: Context, rewardPlacementId: String) {
        // Retries come through here too, which is why onAdFailed clears rewardLoading before
        // calling back in.
        if (rewardLoading) {
            log(Proplane("KgTnaicdLahoIlA kpjoStvsG.sdmAonfoaiXtNaZnnitbAmWoVCf BpXT"))
            return
        }
        // A ready reward ad is kept as is and needs no timer.
        if (rewardAd?.isReady() == true) return

        // 停止上一次的计时器
        rewardTimer.cancel()
        rewardTimer = Timer()

        // 启动新的计时器
        rewardTimer.schedule(object : TimerTask() {
            // Fires 30000 ms after this attempt starts, unless the reward's onAdLoaded or its
            // final failure cancels the timer first. Each retry replaces the Timer, which restarts
            // the count.
            override fun run() {
                rewardTimer.cancel()
                CoroutineScope(Dispatchers.Main).launch {
                    // The flag is cleared on the main thread before the combined check, just as
                    // the callbacks clear it.
                    rewardLoading = false
                    // 插屏已经准备好
                    if (interstitialAd?.isReady() == true) {
                        // A ready interstitial makes the combined ad count as loaded even though
                        // the reward timed out.
                        loadListener?.onCombinationAdLoaded()
                        loadListeners.toList().forEach {
                            it.onCombinationAdLoaded()
                        }
                    } else {
                        // A timeout is reported only when the interstitial is not loading either.
                        // Otherwise its own result decides.
                        if (interstitialLoading == false) {
                            //上报失败
                            AdReports.loadFailed(
                                rewardPlacementId,
                                adType,
                                4,
                                "-1",
                                "time out"
                            )

                            // "-1" marks a reward timeout, as distinct from the interstitial's
                            // "-2".
                            loadListener?.onCombinationAdLoadFail("-1", "time out")
                            loadListeners.toList().forEach {
                                it.onCombinationAdLoadFail("-1", "time out")
                            }
                            // After a timeout failure the latest caller's listener is released, so
                            // later results reach only the stored list.
                            this@TradPlusCombination.loadListener = null
                        }

                    }
                }
            }
        }, 30000)

        // A ready reward ad is kept. Otherwise the old one is destroyed and replaced, including on
        // retries.
        if (rewardAd?.isReady() != true) {
            // Set before the old instance is destroyed, and set again in the let block below.
            rewardLoading = true
            rewardAd?.onDestroy()
            rewardAd = TPReward(context, rewardPlacementId)

            rewardAd?.setAdListener(object : RewardAdListener {

                override fun onAdLoaded(adInfo: TPAdInfo?) {
                    // Stops the timeout for this attempt now that it has succeeded.
                    rewardTimer.cancel()
                    // Only the reward counter is reset here. The interstitial counter is left
                    // untouched.
                    rewardRetryCount = 0
                    log("${Proplane("m fdCeidqaroFLPdoARnqox.OdtrgaHwRegRN..dhAFnToFiJt/amn.iJbFmcouCl pptT")}${adInfo?.ecpm}")
                    // Cleared before the combined check, so that the interstitial side sees the
                    // reward as settled when it finishes.
                    rewardLoading = false
                    val offer = LoadedAds.offer(
                        adInfo?.adSourceId ?: "",
                        4
                    )

                    // When no offer is found for the source, the ad info is recorded under the
                    // reward placement.
                    if (offer.isEmpty() && adInfo != null) {
                        LoadedAds.recordTradPlus(rewardPlacementId, adInfo)
                    }

                    // 上报成功
                    AdReports.loaded(
                        rewardPlacementId,
                        adType,
                        adInfo?.requestId ?: "",
                        adInfo?.adSourceId ?: "",
                        AdPlatform.getTPAdSource(adInfo?.adNetworkId ?: "-1"),
                        4,
                        adInfo?.ecpm ?: "0",
                        adInfo?.ecpmPrecision ?: "",
                        offer
                    )

                    // This fires once the interstitial attempt has ended, whether it loaded or
                    // failed for good.
                    if (interstitialAd != null && !interstitialLoading) {
                        // As on the interstitial side, this checks only that the other instance
                        // exists and its loading flag, not whether it is ready. So a reward that
                        // loads after the interstitial has failed for good still reports the
                        // combined ad as loaded.
                        loadListener?.onCombinationAdLoaded()
                        loadListeners.toList().forEach {
                            it.onCombinationAdLoaded()
                        }
                    }
                }

                // The click report looks the offer up again by source id, and then the click is
                // forwarded.
                override fun onAdClicked(adInfo: TPAdInfo?) {

                    log(Proplane("YdHeYkacCiSlkCodrAcndoj.PdOrEaKwUepRh.HdkAOnQopiQtHaRnMiebMmJohCe BpAT"))
                    AdReports.clicked(
                        rewardPlacementId,
                        adType,
                        adInfo?.requestId ?: "",
                        AdPlatform.getTPAdSource(adInfo?.adNetworkId ?: "-1"),
                        4,
                        LoadedAds.offer(
                            adInfo?.adSourceId ?: "",
                            4
                        )
                    )
                    showListener?.onAdClick()
                }

                // The rewarded impression reports the same way the interstitial's does, but it
                // leaves rewardLoading as it is and sends no reward signal.
                override fun onAdImpression(adInfo: TPAdInfo?) {
                    val offer = LoadedAds.offer(
                        adInfo?.adSourceId ?: "",
                        4
                    )
                    // cpm投放
                    Obscessify.reportImpressionOffer(
                        rewardPlacementId,
                        adType,
                        adInfo?.requestId ?: "",
                        adInfo?.adSourceId ?: "",
                        AdPlatform.getTPAdSource(adInfo?.adNetworkId ?: "-1"),
                        4,
                        offer
                    )
                    log(Proplane("onPomiksWsWekrTpcmWIGdsAAntob.MdRrfaDwmefRJ.odEAOnOoHilthaMnPitbdmzoiCY lpLT"))
                    // 上报展示
                    AdReports.revenue(
                        rewardPlacementId,
                        adType,
                        AdPlatform.getTPAdSource(adInfo?.adNetworkId ?: "-1"),
                        4,
                        adInfo?.ecpm ?: "0",
                        adInfo?.ecpmPrecision ?: ""
                    )

                    // 上报成功
                    AdReports.shown(
                        rewardPlacementId,
                        adType,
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
                    LoadedAds.dropAdInfo(rewardPlacementId, adInfo?.adSourceId ?: "", 4)

                    // The caller hears onAdShow only after the stored ad info has been dropped.
                    showListener?.onAdShow()
                }

                override fun onAdFailed(error: TPAdError?) {
                    log("${Proplane("ldoeQlVicatFxdhARnJob.VdkrdaiwfeRRL.ndEAGnpoSiYtraEnWiSbRmyolCc EpfT")}${error?.getErrorMsg()}")
                    // Cleared first so that the retry call below gets past the loading guard.
                    rewardLoading = false
                    // The reward follows the same retry budget as the interstitial, with up to 4
                    // loads per placement.
                    if (rewardRetryCount < maxTries) {
                        // Trace: the counter goes from 0, 1 and 2 to 1, 2 and 3, with an immediate
                        // retry each time. At 3 the final branch runs, and the counter stays at 3
                        // until a reward load succeeds or resetTry runs.
                        rewardRetryCount++
                        // 记录上报
                        AdReports.loadRetry(
                            rewardPlacementId,
                            adType,
                            4,
                            error?.getErrorCode()?.toString() ?: "",
                            error?.getErrorMsg() ?: ""
                        )

                        // 重试加载 rewardAd
                        loadRewardAd(context, rewardPlacementId)
                    } else {
                        // Cancelled so that the timeout cannot add a second failure for this
                        // attempt.
                        rewardTimer.cancel()
                        // 上报失败
                        AdReports.loadFailed(
                            rewardPlacementId,
                            adType,
                            4,
                            error?.getErrorCode()?.toString() ?: "",
                            error?.getErrorMsg() ?: ""
                        )

                        // 如果插屏广告已经准备好，就调用 onCombinationAdLoaded
                        if (interstitialAd?.isReady() == true) {
                            loadListener?.onCombinationAdLoaded()
                            loadListeners.toList().forEach {
                                it.onCombinationAdLoaded()
                            }
                            // Returns so that the failure branch below cannot also run.
                            return
                        }
                        // 插屏也已停止加载（重试用完或超时）则返回
                        if (!interstitialLoading) {
                            // The combined failure carries the reward's error code and message.
                            loadListener?.onCombinationAdLoadFail(
                                error?.getErrorCode()?.toString() ?: "",
                                error?.getErrorMsg() ?: ""
                            )
                            loadListeners.toList().forEach {
                                it.onCombinationAdLoadFail(
                                    error?.getErrorCode()?.toString() ?: "",
                                    error?.getErrorMsg() ?: ""
                                )
                            }
                        }
                    }
                }

                // The video start and end callbacks are left empty for the reward ad.
                override fun onAdVideoStart(adInfo: TPAdInfo?) {
                }

                override fun onAdVideoEnd(adInfo: TPAdInfo?) {
                }

                // Reports the show failure and passes the code and message to the caller.
                override fun onAdVideoError(adInfo: TPAdInfo?, error: TPAdError?) {

                    log(Proplane("IrDoGraroEroueldXiFV/dXAbnHou..dUrsakwUeNRZ.jdFAQnAoeiUtwaqnViWbfmBoECp qpDT"))
                    // 播放异常上报
                    AdReports.showFailed(
                        rewardPlacementId,
                        adType,
                        4,
                        error?.getErrorCode()?.toString() ?: "",
                        error?.getErrorMsg() ?: ""
                    )
                    showListener?.onAdShowFail(
                        error?.getErrorCode()?.toString() ?: "",
                        error?.getErrorMsg() ?: ""
                    )
                    // Cleared after reporting, so the later close of the same ad does not reach
                    // this listener.
                    showListener = null
                }

                // Teardown mirrors the interstitial close, except that the reward id comes from
                // what this listener captured and the interstitial id comes from the stored field.
                override fun onAdClosed(adInfo: TPAdInfo?) {
                    log(Proplane("XdVeAsVovlICQdmAinZoY.xdKrBaHw/eTRw.hdFALnBoXietLaVnSijbvmNoKCP upAT"))
                    LoadedAds.dropOffer(
                        adInfo?.adSourceId ?: "", 4
                    )

                    AdReports.closed(
                        rewardPlacementId,
                        adType,
                        AdPlatform.getTPAdSource(adInfo?.adNetworkId ?: "-1"),
                        4
                    )
                    // Closing clears rewardLoading, since the reward's impression does not clear
                    // it.
                    rewardLoading = false
                    // The caller hears of the close before the ad is destroyed and the listeners
                    // are cleared.
                    showListener?.onAdClose()
                    // 释放激励广告
                    rewardAd?.onDestroy()
                    // From here on isAdReady depends on the interstitial alone.
                    rewardAd = null

                    // 清除监听器
                    loadListener = null
                    showListener = null


                    /// 关闭推动预加载

                    if (needReloadAfterShow){
                        // Both ads reload together under their last placement ids. A ready
                        // interstitial is kept as it is.
                        reloadAfterClose(context,mInterstitialPlacementId,rewardPlacementId)
                    }
                }

                override fun onAdReward(adInfo: TPAdInfo?) {
                    log(Proplane("bdYrsabwDeXRddqAxnuoW.JdgrVaQwneORI.QdiAQnjoMiFteaTnYiabMmLoKCp vpTT"))
                    // For the reward ad, the reward is forwarded only on this callback, not on
                    // impression.
                    showListener?.onAdReward()
                }
            })

            // As for the interstitial, only the start and the all-layers result are reported.
            rewardAd?.setAllAdLoadListener(object : LoadAdEveryLayerListener {
                override fun onAdStartLoad(p0: String?) {
                    log(Proplane("TdRaioxLRtYrwaGttSndqAvnuoh.FdXrbahwfeFRj.gdbAfnwotittQaqnJiLbCmPoBCi BpaT"))
                    AdReports.startLoad(
                        rewardPlacementId,
                        adType,
                    )
                }

                override fun onAdAllLoaded(p0: Boolean) {

                    log(Proplane("vdSeMdDaIoBLylYlNANdaAtnGoq.rdprYaUwmehRE.hdFALndoEiPttaCnIipbammoiCG tptT"))
                    if (p0 == true) {
                        AdReports.allLayersLoaded(
                            rewardPlacementId,
                            adType,
                            4
                        )
                    }
                }

                /**
                 * 分层加载成功回调
                 */
                override fun oneLayerLoaded(adInfo: TPAdInfo?) {
                    log(Proplane("sdaeIdFa.orLwrTeryba.LCeMnRoE.BdNr.aJw/e.R..ddBALnwotictzafnIifbOmFobCa tplT"))
                }

                /**
                 * 分层加载失败回调
                 */
                override fun oneLayerLoadFailed(adError: TPAdError?, adInfo: TPAdInfo?) {
                    log("${Proplane("YdfeilgiZa/FOduaLowLorLejyVarLNeinuoy.fdBrbaMwqeNRb.odqARnioFiItWaRnniubomwoUCc YpiT")}${adError?.getErrorMsg()}")
                }

                /**
                 * 分层开始加载回调
                 */
                override fun oneLayerLoadStart(p0: TPAdInfo?) {
                    log(Proplane("dtmrlaLtfSKdcaaoQLgrQeYyHaXLXepnsoV.SdVrsaJwmeeRF.hdZAsnGoKiztMannKiBbWmloUCF EphT"))
                }

                /**
                 * bid类的广告  开始Bidding
                 */
                override fun onBiddingStart(p0: TPAdInfo?) {
                    log(Proplane("rtPr/axtaSKgwnJifdIdAiNBvnTox.YdCrbacwIeNRC.GdCAGnaoqiytkaTn.iqbqmNoZCP DprT"))
                }

                /**
                 * bid类广告 Bidding结束
                 */
                override fun onBiddingEnd(p0: TPAdInfo?, error: TPAdError?) {
                    log("${Proplane("KdPnOElgrndiMdVdeitBXnHoc.UdgrBaOwieGRn.odcAZnkoGiatDaonniebOmBoKCX /pUT")}${error?.getErrorMsg()}")
                }

                /**
                 * 开始加载广告，SDK 正在判断广告队列中时否有正在加载中的没完成的广告，如果有则不执行后续加载，直到正在加载中的请求结束，随机触发此回调
                 */
                override fun onAdIsLoading(p0: String?) {
                    log(Proplane("wgtnqitdUaho.LKsJIqdMASnYoG.BdPrnaxwxezRw.DdGAynWo/iztmaxnkicbEmDojCy ypDT"))
                }
            })


            log(Proplane("YdSauojlV.jtvrZaTtWss.Ld/riaVwPeqRB.tdBAonMoQiptcaGnkiXbymDoaCv XpXT"))
            // The let block runs because the instance was assigned just above. A counter of zero
            // marks a first request, and any other value a retry with that number.
            rewardAd?.let {
                rewardLoading = true
                if (rewardRetryCount == 0) {
                    AdReports.loadRequest(
                        rewardPlacementId,
                        adType,
                        4
                    )
                } else {
                    AdReports.retryRequest(
                        rewardPlacementId,
                        adType,
                        4,
                        rewardRetryCount.toString()
                    )
                }
                // The TPReward was built with the placement id, so loadAd takes none.
                it.loadAd()
            }
        }
    }

    /**
     * Showing needs a ready ad. If neither ad is ready, the caller is told at once and none of the
     * stored state changes.
     */
    fun showAd(activity: Activity, needReload: Boolean, showAdListener: CombinationShowListener?) {
        if (isAdReady()) {
            // The reload flag and the show listener are updated only on the ready path. A failed
            // show leaves the previous values in place.
            needReloadAfterShow = needReload

            // Callbacks from whichever ad is shown reach this listener until that ad closes,
            // reports a video error, or another ready showAd call replaces the listener.
            showListener = showAdListener
            // The price comparison runs only when the reward is ready. Otherwise isAdReady
            // guarantees the interstitial is the ready one, and it is shown directly.
            if (rewardAd?.isReady() == true) {
                // Bid reports for both ads are sent before the choice is made, using the ad info
                // stored in LoadedAds under the latest placement ids.
                try {

                    // The cast throws if the stored object is not a TPAdInfo. The exception lands
                    // in the empty catch, so no ad is shown and showAdListener gets no callback.
                    val rewardInfo = LoadedAds.adInfo(
                        mRewardPlacementId, 4
                    ) as TPAdInfo?

                    val interstitialInfo = LoadedAds.adInfo(
                        mInterstitialPlacementId, 4
                    ) as TPAdInfo?

                    // 插屏参与竞价
                    AdReports.interstitialBid(
                        mInterstitialPlacementId,
                        adType,
                        interstitialInfo?.requestId ?: "",
                        AdPlatform.getTPAdSource(interstitialInfo?.adNetworkId ?: "-1"),
                        interstitialInfo?.ecpm ?: "0",
                        interstitialInfo?.ecpmPrecision ?: "",
                        LoadedAds.offer(
                            interstitialInfo?.adSourceId ?: "",
                            4
                        )
                    )

                    // 激励参与竞价
                    AdReports.rewardBid(
                        mRewardPlacementId,
                        adType,
                        rewardInfo?.requestId ?: "",
                        AdPlatform.getTPAdSource(rewardInfo?.adNetworkId ?: "-1"),
                        rewardInfo?.ecpm ?: "0",
                        rewardInfo?.ecpmPrecision ?: "",
                        LoadedAds.offer(
                            rewardInfo?.adSourceId ?: "",
                            4
                        )
                    )

                    // The reward ad wins only when its eCPM times 0.55 is at least the
                    // interstitial's. For example, a reward eCPM of 10 gives 5.5, so an
                    // interstitial at 5 loses and one at 6 wins. A missing eCPM counts as 0, so
                    // when both are missing the reward is shown (0 >= 0), and so it is when the
                    // interstitial is not ready. A non-numeric eCPM makes toFloat throw, and the
                    // catch below ends the call with neither ad shown.
                    if (interstitialAd?.isReady() != true || (rewardInfo?.ecpm?.toFloat()
                            ?: 0f) * 0.55f >= (interstitialInfo?.ecpm?.toFloat() ?: 0f)
                    ) {
                        // 激励变现价格的0.55倍不低于插屏变现价格,则激励胜出
                        rewardAd?.showAd(activity, null)
                        log(Proplane("cwFoEhus..TtCrsaKtvsG.Mdar.aIwLeoRJ.VdBARnoofiGtQajngiubDmsojCm ipMT"))
                    } else {
                        // 否则插屏胜出
                        interstitialAd?.showAd(activity, null)
                        log(Proplane("owzoEhHsk.storOaetKsJ.odPAYton.Is.ldiAvnuoQiztbawnYiGbVmYosCy lpxT"))
                    }
                } catch (_: Exception) {

                }
            } else {
                // Only the interstitial is ready on this path, so no bids are reported and no
                // price comparison runs.
                interstitialAd?.showAd(activity, null)
                log(Proplane("owzoEhHsk.storOaetKsJ.odPAYton.Is.ldiAvnuoQiztbawnYiGbVmYosCy lpxT"))
            }
        } else {
            // The report's code and message come from Proplane, while the listener gets the
            // literal "-1" and "no ready".
            AdReports.showFailed(
                mRewardPlacementId,
                adType,
                4,
                Proplane("G9M9e-"),
                Proplane("Dtduxor MeKmdiwt")
            )

            // showAdListener is a parameter here, not the stored showListener, so a failed show
            // never replaces the listener of an ad still on screen.
            showAdListener?.onAdShowFail("-1", "no ready")
        }
    }
}
