/*
 * Loads one interstitial and one reward video as a pair, and shows whichever one is chosen. load
 * stores both placements and a pending listener, then loadInterstitial and loadRewardVideo each
 * build an ad SDK object, attach a callback listener and start loading. Failures are retried at
 * once, up to maxRetryCount times. Each callback clears its loading flag, reports to AdReports and
 * LoadedAds, and tells the combined listeners only once the other type has settled, so the pair's
 * result depends on both flags, both ad objects and both retry counters. showAd picks one ready ad
 * by weighted eCPM, and closing that ad releases it and can reload the pair.
 */
package pribemex.Norditable.decliorant.Fraose

import android.app.Activity
import android.content.Context

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.CombinationLoadListener
import com.meta.lazysdk.sdk.listener.CombinationShowListener

import pribemex.Norditable.decliorant.Fraose.Premieerform.AdImpressions
import pribemex.Norditable.decliorant.Irrion.SdkLog
import pribemex.Norditable.decliorant.Irrion.Skipover
import pribemex.Norditable.decliorant.triull.adeate.AdReports

/**
 * Keeps one interstitial ad and one reward-video ad as a single unit. Callers load both with one
 * call, hear one combined loaded or failed result, and showAd picks which ad to show.
 */
class TopOnCombination(placementId: String) {
    /**
     * This is computed once in init and passed as the type argument to every AdReports call and to
     * the impression report.
     */
    private val adType: String
    /**
     * These are the long-lived listeners. Both loaded callbacks and both final-failure branches
     * notify every entry, always after pendingLoadListener.
     */
    private val loadListeners: MutableList<CombinationLoadListener>
    /**
     * Each loading flag is set before its SDK load starts. It is cleared on loaded, on failed and
     * on close, and the interstitial flag is also cleared on show. The combined-result checks read
     * these flags to decide whether the other type has settled.
     */
    private var isRewardLoading: Boolean = false
    private var isInterstitialLoading: Boolean = false
    /**
     * This holds only the listener from the latest load call. Both close callbacks set it to null,
     * so a reload after close reports only to loadListeners.
     */
    private var pendingLoadListener: CombinationLoadListener? = null
    /**
     * This stays empty until the first load call. showAd uses it to read the stored interstitial
     * info and to tag the interstitial bid report.
     */
    var mInterstitialPlacementId = ""
        private set
    /**
     * This starts with the constructor's placement and is overwritten by every load call.
     */
    var mRewardPlacementId: String = placementId
        private set
    /**
     * Each of these is set to a new object when its type is not ready, and set to null when that
     * ad is closed. isAdReady and showAd read them directly.
     */
    private var rewardVideoAd: ATRewardVideoAd? = null//激励
    private var interstitialAd: ATInterstitial? = null//插屏
    /**
     * A counter goes up only when a failed load is retried. It also picks loadRequest (at 0) or
     * retryRequest (above 0) for the next report, and resetTry sets it back to zero.
     */
    private var rewardRetryCount: Int = 0//激励重试次数
    private var interstitialRetryCount: Int = 0//插屏重试次数
    /**
     * The limit is per ad type and counts retries, not the first request.
     */
    private val maxRetryCount: Int = 3//最大重试次数
    /**
     * Only showAd sets this, and only when an ad is ready. It keeps its value across later shows
     * until showAd overwrites it, and the close callbacks read it to decide whether to reload.
     */
    private var reloadAfterShow: Boolean = false
    /**
     * showAd sets this. Click, show and reward callbacks forward to it. Close, interstitial video
     * error and reward play failure set it to null afterwards.
     */
    private var showListener: CombinationShowListener? = null

    /**
     * loadListeners and adType are declared without initializers, so they must be assigned here.
     * The counters are simply set to their starting zero again.
     */
    init {
        this.rewardRetryCount = 0
        this.interstitialRetryCount = 0
        this.loadListeners = mutableListOf()
        // The value comes from Skipover.herolt with a fixed argument and stays the same for the
        // life of the instance.
        this.adType = Skipover.herolt("pi")
    }

    /**
     * The listener is kept for every later load result until removeLoadListener is called or the
     * size cap drops it.
     */
    fun addLoadListener(listener: CombinationLoadListener) {
        // The oldest listener is dropped once the list holds more than 20, so at most 21 are kept.
        // Listeners are never removed after they are notified, so each one hears every later load
        // result.
        if (loadListeners.size > 20) {
            // The trim runs before the ready check. An entry can therefore be dropped even when
            // the new listener is called at once and never stored.
            loadListeners.removeAt(0)
        }
        // When an ad is already ready, the listener is called at once and is not stored.
        if (this.isAdReady()) listener.onCombinationAdLoaded()
        else loadListeners.add(listener)
    }

    /**
     * List.remove drops only the first entry equal to the listener and does nothing if the
     * listener is absent. A listener added twice needs two removals.
     */
    fun removeLoadListener(listener: CombinationLoadListener) {
        loadListeners.remove(listener)
    }

    /**
     * Both loaded callbacks call this, so one success on either type clears both counters. It is
     * public, so outside code can also allow a failed pair its full retries again.
     */
    fun resetTry() {
        this.rewardRetryCount = 0
        this.interstitialRetryCount = 0
    }

    /**
     * The pair counts as ready when either type is ready, not only when both are.
     */
    fun isAdReady(): Boolean = rewardVideoAd?.isAdReady() == true
            || interstitialAd?.isAdReady() == true

    /**
     * The reload passes a null listener, which also clears pendingLoadListener through load. Only
     * loadListeners hear the reload's result.
     */
    private fun reloadAfterClose(context: Context, interstitialPlacementId: String, rewardPlacementId: String) {
        load(context, interstitialPlacementId, rewardPlacementId, null)
    }

    /**
     * This starts or refreshes both loads. For example, if the interstitial is ready and the
     * reward ad is not, the code reaches the last branch, loadInterstitial does nothing, and the
     * reward loaded callback later reports success because interstitialAd is non-null and idle.
     */
    fun load(
        context: Context,
        interstitialPlacementId: String,
        rewardPlacementId: String,
        loadListener: CombinationLoadListener?
    ) {
        // Both placements are stored even when no load follows. The close callbacks and showAd
        // read these stored values, not the arguments.
        mInterstitialPlacementId = interstitialPlacementId
        mRewardPlacementId = rewardPlacementId
        // The listener is stored before the checks below, so a new load call replaces the listener
        // of a load still in flight. The earlier listener then gets no result unless it was also
        // added through addLoadListener.
        pendingLoadListener = loadListener
        // While both types are loading, nothing new is requested and only a log line is written.
        if (isInterstitialLoading && isRewardLoading) {
            // Nothing is reported to loadListener here, so a caller that arrives while both loads
            // are in flight hears only through the callbacks already running.
            SdkLog.log(Skipover.Proplane("agkngixdNaLozlc .pzoptdsw.DdeArnFoJiNtcaBnritbtm/oKCW OnaO/pooxT"))
        } else if (rewardVideoAd?.isAdReady() == true && interstitialAd?.isAdReady() == true) {
            // Only the listener passed to this call is told. Stored listeners get nothing from
            // this branch, and no load is started.
            loadListener?.onCombinationAdLoaded()
        } else {
            //插屏广告
            loadInterstitial(context, interstitialPlacementId)
            //激励广告
            loadRewardVideo(context, rewardPlacementId)
        }
    }

    /**
     * This does nothing when the interstitial is already loading or already ready. Otherwise it
     * builds a new ATInterstitial, attaches a listener that captures context and the placement
     * argument, and starts the SDK load.
     */
    private fun loadInterstitial(context: Context, interstitialPlacementId: String) {
        // This guard also applies to retries, because the failure callback clears the flag before
        // calling this method again.
        if (isInterstitialLoading) {
            SdkLog.log(Skipover.Proplane("EginLisdYalohlz NpQoAtAsS.xdfAAtNnLIl.Nd.AknFoCi/tOaUnuivb.mJoLCE jnZOzpWoGT"))
            return
        }
        // A ready interstitial is kept as it is, and no callback or listener fires for it on this
        // call.
        if (interstitialAd?.isAdReady() != true) {
            // The flag is set before the ad object is built, so a second call during the load
            // returns at the early exit above.
            isInterstitialLoading = true
            // A retry also reaches this line, so every attempt builds a fresh ATInterstitial and
            // the failed object is replaced.
            interstitialAd = ATInterstitial(context, interstitialPlacementId)
            interstitialAd?.run {
                setAdListener(object : ATInterstitialListener {
                    // The combined success below needs the reward object to exist and its loading
                    // flag to be clear. A reward ad that is still loading defers the notice to the
                    // reward loaded callback.
                    override fun onInterstitialAdLoaded() {
                        // resetTry clears both counters, so a success on either type gives the
                        // other type its full retries again.
                        resetTry()
                        SdkLog.log(Skipover.Proplane("ZdPeJdkaboHLbdnAQnpoh.odEAOtEnKIL.rdgAZnAogiytcaKnaijbvmbomCd rnPOdpToHT"))
                        isInterstitialLoading = false
                        // The ad info is read from the interstitial's status after the load. It is
                        // null when the object, the status or its top ad info is null.
                        val interstitialTopAd = interstitialAd?.checkAdStatus()?.atTopAdInfo
                        // A null ad info turns the lookup key into the string "null", because
                        // toString is called on a nullable value.
                        val interstitialOffer =
                            LoadedAds.offer(
                                interstitialTopAd?.adsourceId.toString(),
                                2
                            )
                        // The ad info is recorded under the placement only when no offer exists
                        // for its ad source. showAd reads it back by placement through
                        // LoadedAds.adInfo.
                        if(interstitialOffer.isEmpty() && interstitialTopAd != null)
                            LoadedAds.recordTopOn(interstitialPlacementId,interstitialTopAd)
                        // A missing eCPM is reported as "0" and a missing currency as an empty
                        // string.
                        AdReports.loaded(
                            interstitialPlacementId,
                            adType,
                            interstitialTopAd?.scenarioId.toString(),
                            interstitialTopAd?.adsourceId.toString(),
                            AdPlatform.getTopOnAdSource(interstitialTopAd?.networkFirmId.toString()),
                            2,
                            interstitialTopAd?.ecpm?.toString() ?: "0",
                            interstitialTopAd?.currency ?: "",
                            interstitialOffer
                        )
                        // The combined success is reported only once the reward request has
                        // settled. This also covers a reward load that has used up its retries,
                        // because the reward object stays non-null until its ad is closed.
                        if (rewardVideoAd != null && !isRewardLoading) {
                            // The copy made by toList lets a listener call removeLoadListener
                            // during its callback without breaking the loop.
                            pendingLoadListener?.onCombinationAdLoaded()
                            loadListeners.toList().forEach {
                                it.onCombinationAdLoaded()
                            }
                        }
                    }

                    // For example, a first failure with the counter at 0 raises it to 1, reports
                    // loadRetry and calls loadInterstitial again. The fourth failure finds the
                    // counter at 3 and goes to the final branch.
                    override fun onInterstitialAdLoadFail(p0: AdError?) {
                        SdkLog.log(Skipover.Proplane("Yd/e.loiwafFXdbABnHoF.DdYAqtSnVIB.edJAknjoNivtsaJnoiNbVmZocCB fnmOmpjomT") + p0?.desc)
                        isInterstitialLoading = false
                        // With maxRetryCount at 3 a placement gets at most four requests, the
                        // first plus three retries. Retries start at once, with no delay.
                        if (interstitialRetryCount < maxRetryCount) {
                            interstitialRetryCount++
                            AdReports.loadRetry(
                                interstitialPlacementId,
                                adType,
                                2,
                                p0?.code ?: "",
                                p0?.desc ?: ""
                            )
                            // The loading flag was cleared just above, so this call passes the
                            // early guard in loadInterstitial and starts a new request at once.
                            loadInterstitial(context, interstitialPlacementId)
                        } else {
                            // loadFailed is sent whatever happens next, even when the combined
                            // result below is reported as loaded or is left to the reward
                            // callbacks.
                            AdReports.loadFailed(
                                interstitialPlacementId,
                                adType,
                                2,
                                p0?.code ?: "",
                                p0?.desc ?: ""
                            )

                            // After the last retry fails, loaded is still reported if the reward
                            // ad is ready. Failure is reported only when the reward side has also
                            // used up its retries and is idle. In any other case the result is
                            // left to the reward callbacks.
                            if (rewardVideoAd?.isAdReady() == true) {
                                pendingLoadListener?.onCombinationAdLoaded()
                                loadListeners.toList().forEach {
                                    it.onCombinationAdLoaded()
                                }
                            } else if (rewardRetryCount >= maxRetryCount && !isRewardLoading) {
                                pendingLoadListener?.onCombinationAdLoadFail(
                                    p0?.code ?: "", p0?.desc ?: ""
                                )
                                loadListeners.toList().forEach {
                                    it.onCombinationAdLoadFail(p0?.code ?: "", p0?.desc ?: "")
                                }
                            }
                        }
                    }

                    // A null ad info sends the string "null" as scenario id and as the offer key.
                    override fun onInterstitialAdClicked(p0: ATAdInfo?) {
                        AdReports.clicked(
                            interstitialPlacementId,
                            adType,
                            p0?.scenarioId.toString(),
                            AdPlatform.getTopOnAdSource(p0?.networkFirmId.toString()),
                            2,
                            LoadedAds.offer(
                                p0?.adsourceId.toString(),
                                2
                            )
                        )
                        showListener?.onAdClick()
                    }

                    // The SDK calls this when the interstitial is shown. The impression, shown,
                    // revenue and log calls all use the same ad info, and the show listener is
                    // told only after them.
                    override fun onInterstitialAdShow(p0: ATAdInfo?) {
                        // The offer is looked up once here and passed to both the impression
                        // report and the shown report.
                        val interstitialOffer = LoadedAds.offer(p0?.adsourceId.toString(), 2)
                        Obscessify.reportImpressionOffer(
                            interstitialPlacementId,
                            adType,
                            p0?.scenarioId ?: "",
                            p0?.adsourceId ?: "",
                            AdPlatform.getTopOnAdSource(p0?.networkFirmId.toString()),
                            2,
                            interstitialOffer
                        )
                        SdkLog.log(Skipover.Proplane("znyoJirs.sseYrupdmfImdPAwnWoH.ZdJAUtPnLIA.RdoA.nVoDiStlaanHiqbymdoZCq VnVOfpCokT"))
                        // The interstitial clears its loading flag on show as well. The reward
                        // side does not do this on play start.
                        isInterstitialLoading = false
                        AdReports.shown(
                            interstitialPlacementId,
                            adType,
                            p0?.scenarioId ?: "",
                            p0?.adsourceId ?: "",
                            AdPlatform.getTopOnAdSource(p0?.networkFirmId.toString()),
                            2,
                            p0?.ecpm.toString(),
                            p0?.ecpmPrecision ?: "",
                            interstitialOffer
                        )
                        AdReports.revenue(
                            interstitialPlacementId,
                            adType,
                            AdPlatform.getTopOnAdSource(p0?.networkFirmId.toString()),
                            2,
                            p0?.ecpm.toString(),
                            p0?.ecpmPrecision ?: ""
                        )
                        // The stored info is dropped by placement and ad source, matching
                        // recordTopOn, which stores it by placement on load.
                        LoadedAds.dropAdInfo(interstitialPlacementId, p0?.adsourceId ?: "", 2)
                        // Both calls get the raw ad info, which may be null.
                        TradPlusAds.logTopOnRevenue(p0)
                        TradPlusAds.addTopOnRevenue(p0)
                        AdImpressions.logTopOn(p0)
                        // The reports above run even when showListener is null.
                        showListener?.onAdShow()
                        SdkLog.log(Skipover.Proplane("FdwrRamwSelRMdnAMnGoZ.VdPAxtonjIT.RdPAZnFotiMtYavnxidbcmIoCCt lnfOHpZoHT"))
                        // The show listener gets onAdReward straight after onAdShow for an
                        // interstitial as well, so reward handlers run for both ad types.
                        showListener?.onAdReward()
                    }

                    // Closing releases the interstitial, the show listener and the pending load
                    // listener, so the closed ad no longer counts towards isAdReady().
                    override fun onInterstitialAdClose(p0: ATAdInfo?) {
                        // The offer is dropped by ad source alone, without the placement.
                        LoadedAds.dropOffer(
                            p0?.adsourceId ?: "",
                            2
                        )
                        AdReports.closed(
                            interstitialPlacementId,
                            adType,
                            AdPlatform.getTopOnAdSource(p0?.networkFirmId.toString()),
                            2
                        )
                        isInterstitialLoading = false
                        showListener?.onAdClose()
                        // Once this is null, the next loadInterstitial builds a new object instead
                        // of keeping the closed one.
                        interstitialAd = null
                        showListener = null
                        pendingLoadListener = null
                        // A reload happens only when the last showAd asked for one. It passes a
                        // null listener, so only the listeners added through addLoadListener hear
                        // its result. The reward placement used is the latest one stored.
                        if (reloadAfterShow) {
                            reloadAfterClose(
                                context,
                                interstitialPlacementId,
                                mRewardPlacementId
                            )
                        }
                    }

                    // Video start and end take no action, so only show, click, close and video
                    // error reach the show listener.
                    override fun onInterstitialAdVideoStart(p0: ATAdInfo?) {

                    }

                    override fun onInterstitialAdVideoEnd(p0: ATAdInfo?) {

                    }

                    // The reported code and description fall back to "-1" and "null" when the
                    // error is missing.
                    override fun onInterstitialAdVideoError(p0: AdError?) {
                        SdkLog.log(Skipover.Proplane("zrmoxrzrNEFoheFdhieVXdGALnNox.sd/AJtFntIB.KdYA.nooUiYtHa/nDiibbmsonC/ CnXOdpFoBT"))
                        AdReports.showFailed(
                            interstitialPlacementId,
                            adType,
                            2,
                            p0?.code ?: "-1",
                            p0?.desc ?: "null"
                        )
                        // A failed show drops the show listener but keeps the ad object, and
                        // nothing is reloaded.
                        showListener?.onAdShowFail(p0?.code ?: "-1", p0?.desc ?: "null")
                        showListener = null
                    }

                })
            }
            // The SDK load below starts only if interstitialAd is non-null, which it always is
            // after the assignment above.
            SdkLog.log(Skipover.Proplane("ZdQaYoplZ.WtjriaPtwsG.Nd.AntGnBID.ydMAXnBogittoaknTiHbZmcoACB Hn/OBphosT"))

            // The loading flag is already true from the check above. Here it is set again just
            // before the request is reported and the SDK load begins.
            interstitialAd?.run {
                SdkLog.log(Skipover.Proplane("ZdQaYoplZ.WtjriaPtwsG.Nd.AntGnBID.ydMAXnBogittoaknTiHbZmcoACB Hn/OBphosT"))
                isInterstitialLoading = true
                // The first request and retries are reported through different calls, and a retry
                // carries its attempt number as a string.
                if (interstitialRetryCount == 0) {
                    //插屏未加载时请求
                    AdReports.loadRequest(
                        interstitialPlacementId,
                        adType,
                        2
                    )
                } else {
                    //插屏未加载后重试
                    AdReports.retryRequest(
                        interstitialPlacementId,
                        adType,
                        2,
                        interstitialRetryCount.toString()
                    )
                }
                // Inside run, this is the ATInterstitial, so this starts the SDK load and does not
                // call this class's load.
                this.load()
            }
        }
    }

    /**
     * This mirrors loadInterstitial, except that a ready reward ad still gets a new listener and a
     * fresh SDK load call.
     */
    private fun loadRewardVideo(context: Context, rewardPlacementId: String) {
        if (isRewardLoading) {
            SdkLog.log(Skipover.Proplane("AghnCi/dsatoolh jpXoLtCsG.idVAanOo.iKtXawnMidbGmRoxCj wnJOlpRoZT"))
            return
        }
        // A ready reward ad is kept rather than replaced. The block below still runs, though: it
        // sets a new listener, marks the ad as loading and calls load() again. The interstitial
        // path does nothing at all when its ad is ready.
        if (rewardVideoAd?.isAdReady() != true) {
            isRewardLoading = true
            rewardVideoAd = ATRewardVideoAd(context, rewardPlacementId)
        }
        // rewardVideoAd is non-null at this point, either kept or newly built, so this block runs
        // on every call that passes the loading guard.
        rewardVideoAd?.run {
            setAdListener(object : ATRewardVideoListener {
                // As on the interstitial side, a success here clears both retry counters through
                // resetTry.
                override fun onRewardedVideoAdLoaded() {
                    resetTry()
                    SdkLog.log(Skipover.Proplane("ydaeOdzaqojLCdCAJnwoJ.cdYrna.wMezRe.idEANnGohiStcaNnCikbamToICV EnIOQpAofT"))
                    isRewardLoading = false
                    // The ad info is null when the status or its top ad info is missing. The offer
                    // lookup then uses the string "null".
                    val rewardTopAd = rewardVideoAd?.checkAdStatus()?.atTopAdInfo
                    val rewardOffer =
                        LoadedAds.offer(
                            rewardTopAd?.adsourceId.toString(),
                            2
                        )
                    if(rewardOffer.isEmpty() && rewardTopAd!=null)
                        LoadedAds.recordTopOn(rewardPlacementId, rewardTopAd)
                    AdReports.loaded(
                        rewardPlacementId,
                        adType,
                        rewardTopAd?.scenarioId.toString(),
                        rewardTopAd?.adsourceId.toString(),
                        AdPlatform.getTopOnAdSource(rewardTopAd?.networkFirmId.toString()),
                        2,
                        rewardTopAd?.ecpm?.toString() ?: "0",
                        rewardTopAd?.currency ?: "",
                        rewardOffer
                    )
                    // This mirrors the interstitial side: success is reported only after the
                    // interstitial request has settled.
                    if (interstitialAd != null && !isInterstitialLoading) {
                        pendingLoadListener?.onCombinationAdLoaded()
                        loadListeners.toList().forEach {
                            it.onCombinationAdLoaded()
                        }
                    }
                }

                // This follows the same retry rule as the interstitial: up to three immediate
                // retries, then loadFailed. Its combined failure sends "-1" and "null" for a
                // missing error, while the interstitial side sends empty strings.
                override fun onRewardedVideoAdFailed(p0: AdError?) {
                    SdkLog.log(Skipover.Proplane("rdGeZlLipaWFidKAKndoA.sdRrsahwPeZRh.gdyABnnoniTtAajneiHbSmAoACQ UnROCpFouT") + p0?.desc)
                    isRewardLoading = false
                    if (rewardRetryCount < maxRetryCount) {
                        rewardRetryCount++
                        AdReports.loadRetry(
                            rewardPlacementId,
                            adType,
                            2,
                            p0?.code ?: "",
                            p0?.desc ?: ""
                        )
                        // The flag was just cleared, and the failed ad is not ready, so this call
                        // builds a new ATRewardVideoAd for the retry.
                        loadRewardVideo(context, rewardPlacementId)
                    } else {
                        AdReports.loadFailed(
                            rewardPlacementId,
                            adType,
                            2,
                            p0?.code ?: "",
                            p0?.desc ?: ""
                        )
                        // After the last retry fails, loaded is still reported if the interstitial
                        // is ready. Failure is reported only when the interstitial has also used
                        // up its retries and is idle.
                        if (interstitialAd != null && interstitialAd?.isAdReady() == true) {
                            pendingLoadListener?.onCombinationAdLoaded()
                            loadListeners.toList().forEach {
                                it.onCombinationAdLoaded()
                            }
                        } else if (interstitialRetryCount >= maxRetryCount && !isInterstitialLoading) {
                            pendingLoadListener?.onCombinationAdLoadFail(
                                p0?.code ?: "-1", p0?.desc ?: "null"
                            )
                            loadListeners.toList().forEach {
                                it.onCombinationAdLoadFail(
                                    p0?.code ?: "-1", p0?.desc ?: "null"
                                )
                            }
                        }
                    }
                }

                // Play start does the same reporting the interstitial does on show. The show
                // listener hears onAdShow here, but onAdReward comes only from the SDK's onReward
                // callback.
                override fun onRewardedVideoAdPlayStart(p0: ATAdInfo?) {
                    val rewardOffer = LoadedAds.offer(p0?.adsourceId.toString(), 2)
                    Obscessify.reportImpressionOffer(
                        rewardPlacementId,
                        adType,
                        p0?.scenarioId ?: "",
                        p0?.adsourceId ?: "",
                        AdPlatform.getTopOnAdSource(p0?.networkFirmId.toString()),
                        2,
                        rewardOffer
                    )
                    SdkLog.log(Skipover.Proplane("KngoSitszsqeXrqpHmZISdjACnnoF.NderBaOwceORA.sdGAJnPovietmaxnyiubYmhocCf OnVOcpqoZT"))
                    AdReports.shown(
                        rewardPlacementId,
                        adType,
                        p0?.scenarioId ?: "",
                        p0?.adsourceId ?: "",
                        AdPlatform.getTopOnAdSource(p0?.networkFirmId.toString()),
                        2,
                        p0?.ecpm.toString(),
                        p0?.ecpmPrecision ?: "",
                        rewardOffer
                    )
                    AdReports.revenue(
                        rewardPlacementId,
                        adType,
                        AdPlatform.getTopOnAdSource(p0?.networkFirmId.toString()),
                        2,
                        p0?.ecpm.toString(),
                        p0?.ecpmPrecision ?: ""
                    )
                    // The stored reward info is dropped by placement and ad source once the ad
                    // plays.
                    LoadedAds.dropAdInfo(rewardPlacementId, p0?.adsourceId ?: "", 2)
                    TradPlusAds.logTopOnRevenue(p0)
                    TradPlusAds.addTopOnRevenue(p0)
                    AdImpressions.logTopOn(p0)
                    showListener?.onAdShow()
                }

                override fun onRewardedVideoAdPlayEnd(p0: ATAdInfo?) {

                }

                // A missing error is reported as "-1" and "null", both in the show-failed report
                // and to the show listener.
                override fun onRewardedVideoAdPlayFailed(p0: AdError?, p1: ATAdInfo?) {
                    SdkLog.log(Skipover.Proplane("nrro/rorIERoFeadtiYVadsApnSoH.wdurEaHwoejRh.qdoAGnKoIiCtCaEnaipbJmHosCz InvOdpaoZT"))
                    AdReports.showFailed(
                        rewardPlacementId,
                        adType,
                        2,
                        p0?.code ?: "-1",
                        p0?.desc ?: "null"
                    )
                    // As with the interstitial, a failed play drops the show listener, keeps the
                    // ad and starts no reload.
                    showListener?.onAdShowFail(p0?.code ?: "-1", p0?.desc ?: "null")
                    showListener = null
                }

                // Closing releases the reward ad and both stored listeners. After that,
                // isAdReady() depends only on the interstitial until a reload.
                override fun onRewardedVideoAdClosed(p0: ATAdInfo?) {
                    // As on the interstitial side, only the ad source is used as the key for
                    // dropping the offer.
                    LoadedAds.dropOffer(
                        p0?.adsourceId ?: "",
                        2
                    )
                    SdkLog.log(Skipover.Proplane("Ndlezs/ohl/C/dQATnUou.gdFroaXwseCRn.hdTApnRoLiHtga.nriNbGmVoPCt VnSOTpVoDT"))
                    AdReports.closed(
                        rewardPlacementId,
                        adType,
                        AdPlatform.getTopOnAdSource(p0?.networkFirmId.toString()),
                        2
                    )
                    isRewardLoading = false
                    showListener?.onAdClose()
                    // Once this is null, the interstitial loaded callback no longer sees a settled
                    // reward side until loadRewardVideo builds a new object.
                    rewardVideoAd = null
                    pendingLoadListener = null
                    showListener = null
                    // The reload uses the latest stored interstitial placement, not one captured
                    // when this listener was set.
                    if (reloadAfterShow) {
                        reloadAfterClose(
                            context,
                            mInterstitialPlacementId,
                            rewardPlacementId
                        )
                    }
                }

                // The click is reported with the offer looked up by ad source, then forwarded to
                // the show listener.
                override fun onRewardedVideoAdPlayClicked(p0: ATAdInfo?) {
                    AdReports.clicked(
                        rewardPlacementId,
                        adType,
                        p0?.scenarioId.toString(),
                        AdPlatform.getTopOnAdSource(p0?.networkFirmId.toString()),
                        2,
                        LoadedAds.offer(
                            p0?.adsourceId.toString(),
                            2
                        )
                    )
                    showListener?.onAdClick()
                }

                // This is the only path that sends onAdReward for a reward ad. Interstitials send
                // it from their show callback instead.
                override fun onReward(p0: ATAdInfo?) {
                    SdkLog.log(Skipover.Proplane("XdvroapwPewRqdDAundoq.TdfrhaCwjerRg.bdQAEnponiftfaAnwiibHmnotCM gnyOHphoxT"))
                    showListener?.onAdReward()
                }

            })
            // The loading flag is set again here because a kept ready ad skips the assignment
            // above.
            SdkLog.log(Skipover.Proplane("ldBaEoFlj..tNrSartgsX.YdbrlagwhevRz.ydHAFnEoniUtZaHnJikbRm.oDCh lnrOapWoCT"))
            // The flag is set again here because the reward object may have been kept without
            // passing the assignment above.
            isRewardLoading = true
            // A counter above zero means the previous request failed and this call is one of its
            // retries.
            if (rewardRetryCount == 0) {
                //激励未加载时请求
                AdReports.loadRequest(
                    rewardPlacementId,
                    adType,
                    2
                )
            } else {
                //激励未加载后重试
                AdReports.retryRequest(
                    rewardPlacementId,
                    adType,
                    2,
                    rewardRetryCount.toString()
                )
            }
            // This is the SDK load on the ATRewardVideoAd, reached even when the existing ready ad
            // was kept.
            this.load()
        }
    }

    /**
     * This shows at most one ad. A null showAdListener is allowed, and then only the SDK callbacks
     * and reports run.
     */
    fun showAd(activity: Activity, needReload: Boolean, showAdListener: CombinationShowListener?) {
        if (isAdReady()) {
            // The reload choice and the show listener are stored only when something can be shown.
            // The close and fail callbacks read them later.
            reloadAfterShow = needReload
            showListener = showAdListener
            // isAdReady() has already passed, so if the reward ad is not ready the interstitial
            // must be, and it is shown without comparing eCPMs.
            if (rewardVideoAd?.isAdReady() == true){
                try {
                    // The stored info is cast to ATAdInfo. A null value stays null, but a value of
                    // another type throws, and the empty catch then ends showAd with nothing shown
                    // and no listener told.
                    val rewardTopAd = LoadedAds.adInfo(mRewardPlacementId, 2) as ATAdInfo?
                    val interstitialTopAd = LoadedAds.adInfo(mInterstitialPlacementId, 2) as ATAdInfo?
                    AdReports.interstitialBid(
                        mInterstitialPlacementId,
                        adType,
                        interstitialTopAd?.adsourceId ?:"",
                        AdPlatform.getTopOnAdSource(interstitialTopAd?.networkFirmId.toString()),
                        interstitialTopAd?.ecpm.toString(),
                        interstitialTopAd?.ecpmPrecision ?:"" ,
                        LoadedAds.offer(
                            interstitialTopAd?.adsourceId ?:"",
                            2
                        )
                    )
                    // Both bid reports are sent before the choice is made, whichever ad wins.
                    AdReports.rewardBid(
                        mRewardPlacementId,
                        adType,
                        rewardTopAd?.adsourceId ?:"",
                        AdPlatform.getTopOnAdSource(rewardTopAd?.networkFirmId.toString()),
                        rewardTopAd?.ecpm.toString(),
                        rewardTopAd?.ecpmPrecision ?:"" ,
                        LoadedAds.offer(
                            rewardTopAd?.adsourceId ?:"",
                            2
                        )
                    )
                    // The reward ad is shown when 0.55 times its eCPM is at least the interstitial
                    // eCPM. For example, a reward eCPM of 10.0 gives 5.5: against an interstitial
                    // at 5.0 the reward ad is shown, against 6.0 the interstitial is shown. A
                    // missing eCPM counts as 0.0, so with both missing the reward ad wins, since 0
                    // >= 0. With the interstitial not ready, the reward ad is shown.
                    val weightedRewardEcpm = (rewardTopAd?.ecpm ?: 0.0).toFloat() * 0.55f
                    // Both eCPMs are converted from Double to Float before the comparison.
                    val interstitialEcpm = (interstitialTopAd?.ecpm ?: 0.0).toFloat()
                    //激励收益的0.55倍不低于插屏收益时展示激励广告，否则展示插屏
                    if (interstitialAd?.isAdReady() != true || weightedRewardEcpm >= interstitialEcpm){
                        // If the interstitial is not ready, the reward ad is shown here whatever
                        // the eCPM values are.
                        rewardVideoAd?.show(activity)
                        SdkLog.log(Skipover.Proplane("EwTomhDsP.NtJrfaitHsL.ldZrsaVwYezRM.idZAznIoliitAaOnpiUbjmQopCv bnBOQpgoQT"))
                    } else
                    {
                        interstitialAd?.show(activity)
                        SdkLog.log(Skipover.Proplane("QwLoPhGsj.et.rsaCtfs..PdhADtXnOIl.zdHANnXoVintHaIn.iYbYmioDCa znQOvpGoDT"))
                    }
                }catch (e: Exception){}
            }
            else {
                // This branch is reached only when the reward ad is not ready, so no bid reports
                // or LoadedAds reads happen before the interstitial is shown.
                interstitialAd?.show(activity)
                SdkLog.log(Skipover.Proplane("QwLoPhGsj.et.rsaCtfs..PdhADtXnOIl.zdHANnXoVintHaIn.iYbYmioDCa znQOvpGoDT"))
            }
        } else {
            // When nothing is ready, the failure is reported against the reward placement. The
            // listener gets "-1" and "no ready", and the stored reload choice and show listener
            // stay as they were.
            AdReports.showFailed(
                mRewardPlacementId,
                adType,
                2,
                Skipover.Proplane("D9q9m-"),
                Skipover.Proplane("StYuuoK seLmPiMt")
            )
            // The report and the listener get separate values: the report uses Skipover.Proplane
            // results, and the listener gets fixed strings.
            showAdListener?.onAdShowFail("-1", "no ready")
        }
    }
}
