/*
 * Wraps one MAX interstitial unit and one rewarded unit so callers can load and show them as a
 * single ad. A load call starts whichever unit is neither busy nor ready. Each unit retries on
 * failure, and its callbacks combine both units' state into one success or failure for the single
 * load listener and the queued listeners. Before a show, the class compares the stored load-time
 * revenue of the two ads to choose which one to display. The loading flags, retry counters,
 * listeners and ad instances are shared by both units' callbacks, so load must run before showAd,
 * and showAd must set the show listener before any display callback fires.
 */
package pribemex.Norditable.decliorant.Fraose

import android.app.Activity
import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.CombinationLoadListener
import com.meta.lazysdk.sdk.listener.CombinationShowListener
import pribemex.Norditable.decliorant.Irrion.SdkLog
import pribemex.Norditable.decliorant.Irrion.Skipover
import pribemex.Norditable.decliorant.triull.adeate.AdReports

/**
 * Manages one MAX interstitial unit and one rewarded unit as a single combined ad. It counts as
 * ready when either unit is ready. The constructor id only seeds the rewarded placement, and the
 * interstitial id stays empty until load.
 */
class MaxCombination(placementId: String) {
    // 插屏广告实例
    private var loadedInterstitialAd: MaxAd? = null
    /**
     * Holds the last loaded rewarded ad for the revenue comparison in showAd.
     */
    private var loadedRewardedAd: MaxAd? = null
    /**
     * The interstitial instance is null until the first load. A new instance replaces it on each
     * load that is not skipped, and it is set back to null once the ad is hidden.
     */
    private var interstitialAd: MaxInterstitialAd? = null
    /**
     * This flag and rewardedLoading decide whether load returns early. They also decide which
     * unit's callback reports the combined result.
     */
    private var interstitialLoading: Boolean = false // 标记是否正在加载广告

    // 插屏广告位id
    var mInterstitialPlacementId: String = ""
        /**
         * Set only by load.
         */
        private set

    // 激励广告实例
    private var rewardedAd: MaxRewardedAd? = null
    /**
     * It is set before the fetch and again before loadAd, and cleared on load success, load
     * failure and hide. Unlike the interstitial flag, it is not cleared on display.
     */
    private var rewardedLoading: Boolean = false // 标记是否正在加载广告

    // 激励广告位id
    var mRewardPlacementId: String = placementId
        /**
         * Set only by load.
         */
        private set

    // 是否重新加载组合广告
    private var reloadAfterShow: Boolean = false

    // 广告加载监听回调
    private var loadListener: CombinationLoadListener? = null

    /**
     * It is assigned only in showAd and cleared after a hide or a display failure, so display
     * callbacks with no showAd before them reach no one.
     */
    private var showListener: CombinationShowListener? = null

    /**
     * Counts retries after the first attempt, 0 to maxRetries.
     */
    private var rewardedRetryCount = 0   // 重试计数器
    /**
     * This is the interstitial counterpart of rewardedRetryCount. The rewarded failure path reads
     * it to decide whether both units have given up.
     */
    private var interstitialRetryCount = 0
    /**
     * Applies to each unit separately.
     */
    private val maxRetries = 3   // 最大重试次数
    /**
     * The value from Skipover.herolt is passed unchanged as the ad type in every report call of
     * this class.
     */
    private val adType = Skipover.herolt("yi")
    /**
     * These listeners are notified alongside loadListener on every combined success or failure.
     * Each notification iterates over a toList copy, so a listener can remove itself during its
     * callback without breaking the iteration.
     */
    private val pendingLoadListeners = mutableListOf<CombinationLoadListener>()

    /**
     * The trim runs before the readiness check, so a call made while an ad is ready still drops
     * the oldest queued entry once more than 20 are queued.
     */
    fun addLoadListener(listener: CombinationLoadListener) {
        // Drops the oldest entry once more than 20 are queued, so the list holds at most 21.
        // Notified listeners are never removed here, so every later load result reaches them again
        // until removeLoadListener is called.
        if (pendingLoadListeners.size > 20) {
            pendingLoadListeners.removeAt(0)
        }
        // When an ad is already ready the listener is called at once and is not queued.
        if (isAdReady()) {
            // The callback runs synchronously inside addLoadListener, before it returns, not from
            // an SDK callback.
            listener.onCombinationAdLoaded()
        } else {
            pendingLoadListeners.add(listener)
        }
    }

    /**
     * MutableList.remove drops only the first equal entry, so a listener that was added twice
     * needs two removals.
     */
    fun removeLoadListener(listener: CombinationLoadListener) {
        pendingLoadListeners.remove(listener)
    }

    /**
     * Also called on every successful load, so retries start over for both units.
     */
    fun resetTry(){
        rewardedRetryCount = 0
        interstitialRetryCount = 0
    }

    // 检查广告是否已就绪
    fun isAdReady(): Boolean {
        // 如果激励广告存在且就绪，或者插屏广告存在且就绪，则视为广告已就绪
        return (rewardedAd?.isReady == true || interstitialAd?.isReady == true)
    }

    // 重新加载广告
    private fun reload(context: Context, interstitialPlacementId: String, rewardPlacementId: String) {
        // Only the hide callbacks call this, when reloadAfterShow is set. Going through load means
        // the same busy and ready checks apply.
        load(context, interstitialPlacementId, rewardPlacementId, null)
    }

    // 加载广告
    fun load(context: Context, interstitialPlacementId: String, rewardPlacementId: String, loadListener: CombinationLoadListener?) {
        // Both ids are stored before the early-return checks, so even a call that returns early
        // updates the ids that showAd and the reload after hide use.
        this.mInterstitialPlacementId = interstitialPlacementId
        this.mRewardPlacementId = rewardPlacementId
        // Each call replaces the single loadListener. reload passes null, so after a show only the
        // queued listeners hear the reload result.
        this.loadListener = loadListener

        // Stops only when both units are loading. If just one is loading, the other still starts,
        // and loadInterstitial or loadRewarded skip the busy one themselves.
        if (interstitialLoading && rewardedLoading) {
            SdkLog.log(Skipover.Proplane("lgcnviEdEaSoJlk HpYoFtMsd.ldXAxnro.i.tnauniiMbamNoPCd QxPaPM"))
            return
        }

        // 组合广告已经加载成功, 直接回调
        if (rewardedAd != null &&
            interstitialAd != null &&
            rewardedAd?.isReady == true &&
            interstitialAd?.isReady == true
        ) {
            // This fast path needs both units ready. With only one ready, the load methods below
            // skip the ready unit and load the other.
            loadListener?.onCombinationAdLoaded()
            return
        }

        // Both starts run even when one unit is ready or busy. Each load method checks its own
        // unit and returns early when there is nothing to do.
        loadInterstitial(context, interstitialPlacementId)
        loadRewarded(context, rewardPlacementId)
    }

    // 加载插屏广告
    private fun loadInterstitial(context: Context, interstitialPlacementId: String) {
        // A retry from onAdLoadFailed arrives after the flag has been cleared there, so it passes
        // this guard.
        if (interstitialLoading) {
            SdkLog.log(Skipover.Proplane("zgXnli.dHaxoClu IpQortVsc.mdrATtcnwID./dtA/nuoAiKtYaLnDiIbpmrohCK yxlaYM"))
            return
        }
        // A ready instance is kept and not reloaded.
        if ((interstitialAd != null && interstitialAd!!.isReady)) {
            return
        }
        // The flag is set before the instance is built, and set again just before loadAd below.
        interstitialLoading = true
        // A fresh instance is created for every load, including retries, since only non-ready
        // instances reach this point.
        interstitialAd = MaxInterstitialAd(interstitialPlacementId, context)
        // The listeners are bound to this instance. Their callbacks capture the context and
        // interstitialPlacementId of this call, and retries reuse both.
        interstitialAd?.apply {
            setListener(object : MaxAdListener {
                /**
                 * Called when a new ad has been loaded.
                 */
                override fun onAdLoaded(ad: MaxAd) {
                    // A success on either unit resets both retry counters, not just this one.
                    resetTry()
                    SdkLog.log(Skipover.Proplane("ZdBesdvaEopLidlAxn.ot.vd/ATtqnPIN.AdMAFnWozigtpaxndiHbGmXoRCO QxbaOM"))
                    // Clearing the flag before the rewarded check below lets a rewarded success
                    // that arrives later see this side as settled.
                    interstitialLoading = false
                    loadedInterstitialAd = ad
                    // An empty creative id is looked up under the key "". recordMax runs only when
                    // the offer lookup returns an empty result.
                    val offer = LoadedAds.offer(ad.creativeId ?: "", 3)
                    if (offer.isEmpty()) {
                        LoadedAds.recordMax(interstitialPlacementId, ad)
                    }
                    // MAX reports revenue per single impression, so multiplying by 1000 gives a
                    // per-thousand figure. For example, 0.0025 becomes "2.5".
                    AdReports.loaded(
                        interstitialPlacementId,
                        adType,
                        ad.networkPlacement,
                        ad.creativeId.toString(),
                        AdPlatform.getMaxAdSource(ad.networkName),
                        3,
                        "${ad.revenue * 1000f}",
                        ad.revenuePrecision ?: "",
                        offer
                    )
                    // The combined callback waits until the rewarded side has settled, either
                    // loaded or given up with loading cleared. Whichever unit finishes last
                    // reports.
                    if (rewardedAd != null && !rewardedLoading) {
                        loadListener?.onCombinationAdLoaded()
                        // Queued listeners are not removed after notification, so they also hear
                        // the results of later loads.
                        pendingLoadListeners.toList().forEach {
                            it.onCombinationAdLoaded()
                        }
                    }
                }

                /**
                 * Called when an ad that was previously loaded using one of the load methods is displayed.
                 */
                override fun onAdDisplayed(ad: MaxAd) {
                    // 展示成功，后续回调 onAdShow
                    val offer = LoadedAds.offer(ad.creativeId ?: "", 3)
                    // The impression offer is reported before the shown report, and both use the
                    // offer that was looked up at display time.
                    Obscessify.reportImpressionOffer(
                        interstitialPlacementId,
                        adType,
                        ad.networkPlacement,
                        ad.creativeId.toString(),
                        AdPlatform.getMaxAdSource(ad.networkName),
                        3,
                        offer
                    )
                    SdkLog.log(Skipover.Proplane("ynwoSiDs/sBeQrJpRmCIxdGAKnRoG.qdmAEtanGIw.odOABnposivtjaqnZiYbPmYohCZ pxfaJM"))
                    // The flag is cleared on display as well as on load, so a load call made while
                    // the ad is on screen is not blocked by this unit.
                    interstitialLoading = false

                    AdReports.shown(
                        interstitialPlacementId,
                        adType,
                        ad.networkPlacement,
                        ad.creativeId.toString(),
                        AdPlatform.getMaxAdSource(ad.networkName),
                        3,
                        "${ad.revenue * 1000f}",
                        ad.revenuePrecision ?: "",
                        offer
                    )
                    // This runs after the shown report, which has already read this creative id
                    // and offer.
                    LoadedAds.dropAdInfo(interstitialPlacementId, ad.creativeId.toString(), 3)
                    showListener?.onAdShow()
                    SdkLog.log(Skipover.Proplane("qdursajwreTRHdQAcn/oj.HdYAUtVnZIJ.rdbAKnsojiPtkaxn.iSbhmNoYCY mxGavM"))
                    // An interstitial display also fires onAdReward, right after onAdShow, so
                    // callers grant the reward for either ad type. The rewarded path reports it
                    // only from onUserRewarded.
                    showListener?.onAdReward()
                    // Cleared after display, so the revenue comparison in showAd treats this ad as
                    // 0 until the next load.
                    loadedInterstitialAd = null
                }

                /**
                 * Called when an ad that was previously loaded using one of the load methods is hidden.
                 */
                override fun onAdHidden(ad: MaxAd) {
                    // On hide, the offer for the creative is dropped, while the display step only
                    // drops the ad info for the placement.
                    LoadedAds.dropOffer(ad.creativeId.toString(), 3)
                    AdReports.closed(interstitialPlacementId, adType, AdPlatform.getMaxAdSource(ad.networkName),3)
                    interstitialLoading = false
                    showListener?.onAdClose()
                    // Nulling the instance makes the next loadInterstitial build a new one.
                    interstitialAd = null
                    // Listeners are dropped after close so callbacks from a later ad never reach
                    // the caller of this show.
                    showListener = null
                    // The single load listener is cleared as well. The queued listeners stay
                    // registered and hear the reload result.
                    loadListener = null
                    // The flag is not reset here. It keeps its value until the next showAd
                    // overwrites it.
                    if (reloadAfterShow) {
                        // Uses the current mRewardPlacementId, which may have changed since this
                        // listener was attached.
                        reload(context, interstitialPlacementId, mRewardPlacementId)
                    }
                }

                /**
                 * Called when an ad that was previously loaded using one of the load methods is clicked.
                 */
                override fun onAdClicked(ad: MaxAd) {
                    // The offer is looked up at click time. dropOffer runs only on hide, so a
                    // click before the hide still finds the offer.
                    AdReports.clicked(
                        interstitialPlacementId,
                        adType,
                        ad.networkPlacement,
                        AdPlatform.getMaxAdSource(ad.networkName),
                        3,
                        LoadedAds.offer(ad.creativeId ?: "", 3)
                    )
                    showListener?.onAdClick()
                }

                /**
                 * Called when the ad failed to load for the given ad unit ID. Please check the error code for further
                 * information.
                 *
                 * @param adUnitId The ad unit identifier of the ad for which the load failed.
                 * @param error    The error code for the failure.
                 */
                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    SdkLog.log(Skipover.Proplane("vdHe.lgijalFQdWAsnzoY.PdAAFtRnsIq.QdTAvnpohiqt/acnGiUbomdopCr txHaTM") + error.message)
                    // The flag is cleared first, so the busy guard in the retry call below lets
                    // the retry through.
                    interstitialLoading = false
                    // Up to 3 retries follow the first attempt (4 loads in all), issued
                    // immediately with no delay. The counter returns to 0 on any successful load
                    // or on resetTry.
                    if ((interstitialRetryCount < maxRetries)) {
                        // The count goes up before the retry call, so that call reports
                        // retryRequest with the new value. For example, the first failure moves
                        // the count from 0 to 1 and the retry reports "1". When the third retry
                        // also fails, the count stays at 3 and this branch is skipped.
                        interstitialRetryCount++
                        AdReports.loadRetry(interstitialPlacementId, adType,3, "${error.code}", error.message ?: "")
                        // The failed instance is not ready, so loadInterstitial builds a new one
                        // under the same placement id.
                        loadInterstitial(context, interstitialPlacementId)
                    } else {
                        AdReports.loadFailed(interstitialPlacementId, adType,3, "${error.code}", error.message ?: "")
                        // After the last retry fails, success is still reported if the rewarded ad
                        // is ready. Failure is reported only when the rewarded side has also used
                        // all retries and is idle. If it is still loading, its own callback
                        // reports instead.
                        if (rewardedAd != null && rewardedAd!!.isReady) {
                            // 激励广告加载成功
                            loadListener?.onCombinationAdLoaded()
                            pendingLoadListeners.toList().forEach {
                                it.onCombinationAdLoaded()
                            }
                        } else {
                            // 如果激励广告加载失败次数超过最大重试次数, 且不在加载激励广告
                            if (rewardedRetryCount >= maxRetries) {
                                if (!rewardedLoading) {
                                    // If the rewarded side still has retries left, or is still
                                    // loading, nothing is reported here. The rewarded failure
                                    // callback reads interstitialRetryCount and reports once both
                                    // sides are done.
                                    loadListener?.onCombinationAdLoadFail("${error.code}", error.message  ?: "")
                                    pendingLoadListeners.toList().forEach {
                                        it.onCombinationAdLoadFail("${error.code}", error.message ?: "")
                                    }
                                }
                            }
                        }
                    }
                }

                /**
                 * Called when the ad failed to display for the given ad. Please check the error code for further
                 * information.
                 *
                 * @param ad    The ad for which display has failed.
                 * @param error The error code for the failure.
                 */
                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    SdkLog.log(Skipover.Proplane("XrHodrZrmEhoBeAdbirVRdbArnxoQ.fdwAUtunCIJ./deAwnpoTiItIatnBiWbxmMohCS YxyapM"))
                    AdReports.showFailed(interstitialPlacementId, adType, 3, "${error.code}", error.message ?: "")
                    // The show listener hears the failure, but loadListener and reloadAfterShow
                    // stay as they are, and no reload is started.
                    showListener?.onAdShowFail("${error.code}", error.message ?: "")
                    // The show listener is dropped after a display failure, so it gets no further
                    // callbacks from this ad.
                    showListener = null
                }
            })
            // Revenue is scaled by 1000 here too, so a paid impression of 0.003 is reported as
            // "3.0".
            setRevenueListener { ad: MaxAd ->
                AdReports.revenue(
                    interstitialPlacementId,
                    adType,
                    AdPlatform.getMaxAdSource(ad.networkName),
                    3,
                    "${ad.revenue * 1000f}",
                    ad.revenuePrecision ?: ""
                )
            }

            SdkLog.log(Skipover.Proplane("ldLayoml..ptIrRaEtKsh..dlAntgnmIF.adzAjndopirtKaenkiCbOmToLCR ZxbaKM"))
            // The instance was assigned just before this apply block, so the check passes whenever
            // the constructor returned.
            if (interstitialAd != null) {
                SdkLog.log(Skipover.Proplane("ldLayoml..ptIrRaEtKsh..dlAntgnmIF.adzAjndopirtKaenkiCbOmToLCR ZxbaKM"))
                // The flag is set again right before the request, so it is true whenever loadAd is
                // called.
                interstitialLoading = true
                // The first attempt and retries are reported separately, and retries carry the
                // current retry count.
                if (interstitialRetryCount == 0) {
                    AdReports.loadRequest(interstitialPlacementId, adType, 3)
                } else {
                    AdReports.retryRequest(interstitialPlacementId, adType, 3, "$interstitialRetryCount")
                }
                // The result arrives only through the listener set above, so the loading flag
                // stays true until one of those callbacks clears it.
                interstitialAd!!.loadAd()
            }
        }
    }

    // 加载激励广告
    private fun loadRewarded(context: Context, rewardPlacementId: String) {
        if (rewardedLoading) {
            SdkLog.log(Skipover.Proplane("dgrnliRdbaQoelA ApMoStCsx.tdMAInPoGiMtDaInGiTbtmgomC/ vxSasM"))
            return
        }
        // A ready rewarded instance is reused. Otherwise the shared instance for this ad unit is
        // fetched from the SDK.
        if (rewardedAd == null || rewardedAd?.isReady != true) {
            // The flag is set only when a new instance is fetched. A ready instance leaves it
            // untouched.
            rewardedLoading = true
            // The instance comes from the SDK singleton built from this context, keyed by the
            // rewarded placement id.
            rewardedAd =
                MaxRewardedAd.getInstance(rewardPlacementId, AppLovinSdk.getInstance(context), context)
        }
        // This block also runs for a ready instance, so the listener and the revenue listener are
        // replaced even when no load follows.
        rewardedAd?.apply {
            // The listener is set again on every call, so its callbacks use the latest context and
            // placement id.
            setListener(object : MaxRewardedAdListener {
                /**
                 * Called when a new ad has been loaded.
                 */
                override fun onAdLoaded(ad: MaxAd) {
                    // A success on either unit resets both retry counters, not just this one.
                    resetTry()
                    SdkLog.log(Skipover.Proplane("FdFendYaRocLpdtAuncoc.TdArQaqwXeRRk.CdwAhnGoriStcavnPizbEmCoXCy nxHanM"))
                    rewardedLoading = false
                    // The stored ad is read only by the revenue comparison in showAd, and the
                    // display callback clears it.
                    loadedRewardedAd = ad
                    val offer = LoadedAds.offer(ad.creativeId ?: "", 3)
                    if (offer.isEmpty()) {
                        LoadedAds.recordMax(rewardPlacementId, ad)
                    }
                    AdReports.loaded(
                        rewardPlacementId,
                        adType,
                        ad.networkPlacement,
                        ad.creativeId.toString(),
                        AdPlatform.getMaxAdSource(ad.networkName),
                        3,
                        "${ad.revenue * 1000f}",
                        ad.revenuePrecision ?: "",
                        offer
                    )
                    // The combined result is reported only when an interstitial instance exists
                    // and is not loading. Otherwise the interstitial callback reports once it
                    // settles.
                    if (interstitialAd != null && !interstitialLoading) {
                        loadListener?.onCombinationAdLoaded()
                        pendingLoadListeners.toList().forEach {
                            it.onCombinationAdLoaded()
                        }
                    }
                }

                /**
                 * Called when an ad that was previously loaded using one of the load methods is displayed.
                 */
                override fun onAdDisplayed(ad: MaxAd) {
                    val offer = LoadedAds.offer(ad.creativeId ?: "", 3)
                    // The impression report and the shown report both use the offer that was
                    // looked up at display time.
                    Obscessify.reportImpressionOffer(
                        rewardPlacementId,
                        adType,
                        ad.networkPlacement,
                        ad.creativeId.toString(),
                        AdPlatform.getMaxAdSource(ad.networkName),
                        3,
                        offer
                    )
                    SdkLog.log(Skipover.Proplane("OnCoqiFsesMewrIpnmrIOdmACnxoz.ndirNauwbeYRY.VdtAvnbo/iitIabnIivbNmeoBCT Mxwa/M"))
                    AdReports.shown(
                        rewardPlacementId,
                        adType,
                        ad.networkPlacement,
                        ad.creativeId.toString(),
                        AdPlatform.getMaxAdSource(ad.networkName),
                        3,
                        "${ad.revenue * 1000f}",
                        ad.revenuePrecision ?: "",
                        offer
                    )
                    // The ad info for the placement is dropped after the shown report has read it.
                    // The offer itself is dropped only on hide.
                    LoadedAds.dropAdInfo(rewardPlacementId, ad.creativeId.toString(), 3)
                    // Unlike the interstitial path, display does not fire onAdReward here.
                    showListener?.onAdShow()
                    // Cleared after display, so the revenue comparison in showAd treats this ad as
                    // 0 until the next load.
                    loadedRewardedAd = null
                }

                /**
                 * Called when an ad that was previously loaded using one of the load methods is hidden.
                 *
                 * @param ad The ad that was just hidden.
                 */
                override fun onAdHidden(ad: MaxAd) {
                    LoadedAds.dropOffer(ad.creativeId.toString(), 3)
                    SdkLog.log(Skipover.Proplane("kdAe/sLoDlbCmdMAenVoW.OdyrwaewsecRZ.LdyAjnHoJiLtpavnCixbymcozCx dxjamM"))
                    AdReports.closed(
                        rewardPlacementId,
                        adType,
                        AdPlatform.getMaxAdSource(ad.networkName),
                        3
                    )
                    // The flag is cleared on hide because the rewarded display callback leaves it
                    // unchanged.
                    rewardedLoading = false
                    showListener?.onAdClose()
                    // Nulling forces loadRewarded to fetch the instance again on the next load.
                    rewardedAd = null
                    // The single load listener is cleared, so the reload below reports only to the
                    // queued listeners.
                    loadListener = null
                    showListener = null
                    if (reloadAfterShow) {
                        // The interstitial id is read from the field at hide time, while the
                        // rewarded id comes from the call that attached this listener.
                        reload(context, mInterstitialPlacementId, rewardPlacementId)
                    }
                }

                /**
                 * Called when an ad that was previously loaded using one of the load methods is clicked.
                 */
                override fun onAdClicked(ad: MaxAd) {
                    // The click report uses the offer for the creative id at click time, with an
                    // empty key when the creative id is null.
                    AdReports.clicked(
                        rewardPlacementId,
                        adType,
                        ad.networkPlacement,
                        AdPlatform.getMaxAdSource(ad.networkName),
                        3,
                        LoadedAds.offer(ad.creativeId ?: "", 3)
                    )
                    showListener?.onAdClick()
                }

                /**
                 * Called when the ad failed to load for the given ad unit ID. Please check the error code for further
                 * information.
                 *
                 * @param adUnitId The ad unit identifier of the ad for which the load failed.
                 * @param error    The error code for the failure.
                 */
                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    SdkLog.log(Skipover.Proplane("ydEezlNiWaPFAdnASnioc.mdtroaCwTemR..VdFAGnjoXiStzavnTi.bTmSoCCv OxzaOM") + error.message)
                    // The flag is cleared first, so the busy guard in the retry below lets the
                    // retry through.
                    rewardedLoading = false
                    if ((rewardedRetryCount < maxRetries)) {
                        // The count goes up before the retry, so the retry request reports the new
                        // value, from "1" up to "3".
                        rewardedRetryCount++
                        AdReports.loadRetry(rewardPlacementId, adType,3, "${error.code}", error.message ?: "")
                        // The retry fetches the SDK instance for the id again, because the failed
                        // instance is not ready.
                        loadRewarded(context, rewardPlacementId)
                    } else {
                        AdReports.loadFailed(rewardPlacementId, adType,3, "${error.code}", error.message ?: "")
                        // Mirrors the interstitial failure path. If the interstitial is ready the
                        // combination counts as loaded, and failure is reported only once the
                        // interstitial has also exhausted its retries and is not loading.
                        if (interstitialAd != null && interstitialAd!!.isReady) {
                            // 插屏广告加载成功
                            loadListener?.onCombinationAdLoaded()
                            pendingLoadListeners.toList().forEach {
                                it.onCombinationAdLoaded()
                            }
                        } else {
                            // 如果插屏广告加载失败次数超过最大重试次数, 且不在加载插屏广告
                            if (interstitialRetryCount >= maxRetries) {
                                if (!interstitialLoading) {
                                    // If the interstitial still has retries left or is still
                                    // loading, nothing is reported here. The interstitial failure
                                    // path reports once both sides are done.
                                    loadListener?.onCombinationAdLoadFail("${error.code}", error.message ?: "")
                                    pendingLoadListeners.toList().forEach {
                                        it.onCombinationAdLoadFail("${error.code}", error.message ?: "")
                                    }
                                }
                            }
                        }
                    }
                }

                /**
                 * Called when the ad failed to display for the given ad. Please check the error code for further
                 * information.
                 *
                 * @param ad    The ad for which display has failed.
                 * @param error The error code for the failure.
                 */
                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    SdkLog.log(Skipover.Proplane("lraosr/rTEsoMe.dfioVDdxAmnvox.ydqrWaAwQehRv.EdvAgnioMiLtWaWnjiIbImwoYCr wx/aWM"))
                    AdReports.showFailed(rewardPlacementId, adType, 3, "${error.code}", error.message ?: "")
                    // Only the show listener hears the failure, and reloadAfterShow keeps the
                    // value that showAd set.
                    showListener?.onAdShowFail("${error.code}", error.message ?: "")
                    // The show listener is dropped after a display failure, so it gets no further
                    // callbacks from this ad.
                    showListener = null
                }

                /**
                 * Called when the user has earned the reward of a rewarded ad.
                 */
                override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                    SdkLog.log(Skipover.Proplane("Rd.rVawwcetRUdtAHnmoZ.cdGrhaCwWeyRe.adpAvnvokiUtlalnCijbbmtoECV jxFaHM"))
                    // The MaxReward amount and label are not passed on. Callers get only the
                    // onAdReward signal.
                    showListener?.onAdReward()
                }
            })

            // Revenue is scaled by 1000, the same as in the interstitial revenue listener.
            setRevenueListener { ad: MaxAd ->
                AdReports.revenue(
                    rewardPlacementId,
                    adType,
                    AdPlatform.getMaxAdSource(ad.networkName),
                    3,
                    "${ad.revenue * 1000f}",
                    ad.revenuePrecision ?: ""
                )
            }
            // Only an instance fetched above is loaded; a ready one is kept as it is.
            if (rewardedAd?.isReady == false) {
                // The flag is set again right before loadAd, so it is true whenever a request is
                // in flight.
                rewardedLoading = true
                if (rewardedRetryCount == 0) {
                    AdReports.loadRequest(rewardPlacementId, adType, 3)
                } else {
                    AdReports.retryRequest(rewardPlacementId, adType, 3, "$rewardedRetryCount")
                }
                // The result arrives through the listener set above, and retries come back into
                // this method from its failure callback.
                rewardedAd!!.loadAd()
            }
        }
    }

    // 展示广告
    fun showAd(activity: Activity, needReload: Boolean, showAdListener: CombinationShowListener?) {
        if (isAdReady()) {
            // These are set before showing because the display and hide callbacks read them.
            reloadAfterShow = needReload
            showListener = showAdListener
            // When the rewarded ad is ready, the revenue comparison decides which ad is shown.
            // Otherwise only the interstitial can be shown.
            if (rewardedAd?.isReady == true) {
                // Any exception here is swallowed. If it happens before a showAd call, nothing is
                // shown and the show listener gets no callback.
                try {
                    // These lookups use the current placement fields. If either stored value is
                    // not a MaxAd, the cast throws and the catch below swallows it.
                    val rewardAd = LoadedAds.adInfo(mRewardPlacementId, 3) as MaxAd?
                    val interstitialMaxAd = LoadedAds.adInfo(mInterstitialPlacementId, 3) as MaxAd?
                    AdReports.interstitialBid(
                        mInterstitialPlacementId,
                        adType,
                        interstitialMaxAd?.networkPlacement ?: "",
                        AdPlatform.getMaxAdSource(interstitialMaxAd?.networkName.toString()),
                        "${interstitialMaxAd?.revenue}",
                        interstitialMaxAd?.revenuePrecision ?: "",
                        LoadedAds.offer(interstitialMaxAd?.creativeId ?: "", 3)
                    )
                    // The rewarded bid report passes the creative id in the position where the
                    // interstitial report passes the network placement.
                    AdReports.rewardBid(
                        mRewardPlacementId,
                        adType,
                        rewardAd?.creativeId ?: "",
                        AdPlatform.getMaxAdSource(rewardAd?.networkName.toString()),
                        "${rewardAd?.revenue}",
                        rewardAd?.revenuePrecision ?: "",
                        LoadedAds.offer(rewardAd?.creativeId ?: "", 3)
                    )
                    // The rewarded ad wins when its load-time revenue times 0.55 is at least the
                    // interstitial's, and a missing ad counts as 0. For example, rewarded 0.02
                    // gives 0.011, which beats an interstitial at 0.010 but loses to one at 0.012.
                    // With no ready interstitial, the rewarded ad is always chosen.
                    if (interstitialAd?.isReady != true || (loadedRewardedAd?.revenue?.toFloat() ?: 0f) * 0.55f >= (loadedInterstitialAd?.revenue?.toFloat()
                            ?: 0f)
                    ) {
                        // The show outcome arrives only through the rewarded listener callbacks,
                        // which use the showListener set above.
                        rewardedAd?.showAd(activity)
                        SdkLog.log(Skipover.Proplane("TwPoshWsL.TtrreaGtvsa.CdZrxamwGeiRP.EdzAqnPoeiBtFaongirbZmgoXCh YxEaeM"))
                    } else {
                        // The interstitial's display callback also fires onAdReward, so either
                        // choice ends in a reward signal for the caller.
                        interstitialAd?.showAd(activity)
                        SdkLog.log(Skipover.Proplane("JwRorhosp.tt/rsaKtTsR.zdRAUtQnNIh.pdpAWngotiGtxaInxiDbhmtokCt axbaJM"))
                    }
                } catch (e: Exception) {

                }
            } else {
                // isAdReady held and the rewarded ad is not ready, so the interstitial must be the
                // ready one.
                interstitialAd?.showAd(activity)
                SdkLog.log(Skipover.Proplane("JwRorhosp.tt/rsaKtTsR.zdRAUtQnNIh.pdpAWngotiGtxaInxiDbhmtokCt axbaJM"))
            }
        } else {
            // No ready ad is reported as a display failure with code "-1".
            AdReports.showFailed(mRewardPlacementId, adType, 3, Skipover.Proplane("t9b9O-"), Skipover.Proplane("LtkuhoN AeemoiDt"))
            // The listener gets the literal "-1" and "no ready" rather than the Skipover values
            // used in the report. showListener and reloadAfterShow are left unchanged.
            showAdListener?.onAdShowFail("-1", "no ready")
        }
    }
}
