/*
 * Sends each ad request for a scene to the TopOnAds, MaxAds or TradPlusAds wrapper, picked by each
 * configured entry's platformId (2, 3 or 4), and reports which offers were shown or held back.
 * Every method looks up the scene's entry list in Luxurfrain.sceneAdConfig.sceneAdList when it is
 * called and keeps nothing between calls. Load methods start loads for the entries and give every
 * listener of one call the same pair of counters. Ready checks return true on the first entry
 * whose platform reports ready. The splash and banner show methods take the first usable entry in
 * list order, while the other show methods compare prices. The comparison methods read a limit
 * list from Prefs through parseLimits, hold back matching offers on a first pass and report them
 * through AdReports, then run a second pass with every entry if nothing was left to bid.
 */
package pribemex.Norditable.decliorant.Fraose

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup

import com.anythink.core.api.ATAdInfo
import com.applovin.mediation.MaxAd
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.BannerShowListener
import com.meta.lazysdk.sdk.listener.CombinationLoadListener
import com.meta.lazysdk.sdk.listener.CombinationShowListener
import com.meta.lazysdk.sdk.listener.InterstitialLoadListener
import com.meta.lazysdk.sdk.listener.InterstitialShowListener
import com.meta.lazysdk.sdk.listener.SplashLoadListener
import com.meta.lazysdk.sdk.listener.SplashShowListener
import com.tradplus.ads.base.bean.TPAdInfo

import java.io.File

import java.util.concurrent.atomic.AtomicInteger

import pribemex.Norditable.decliorant.Irrion.SdkLog
import pribemex.Norditable.decliorant.Irrion.Prefs
import pribemex.Norditable.decliorant.Irrion.Skipover
import pribemex.Norditable.decliorant.LimitEntry
import pribemex.Norditable.decliorant.SceneAd
import pribemex.Norditable.decliorant.triull.adeate.AdReports
import pribemex.Norditable.decliorant.triull.inhabnitor.ParamKeys

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no fields of its own. Each method reads the scene config from Luxurfrain.sceneAdConfig
 * when it runs and passes its results only through listeners, return values or AdReports calls.
 */
object Obscessify {

    /**
     * Starts a splash load for the scene's entries, in list order, through the wrapper chosen by
     * platformId. The method itself reports only the empty-config case; load outcomes reach
     * loadListener through the SplashLoad objects it creates.
     */
    fun booour(context: Context, sceneId: Int, loadListener: SplashLoadListener?) {
        val sceneList = Luxurfrain.sceneAdConfig.sceneAdList.get(sceneId)
        // nums is the full entry count, taken before any filtering, so entries later skipped for
        // an unknown platformId still count. Example: three entries with platformIds 2, 7 and 4
        // give nums = 3 but only two SplashLoad listeners.
        val nums = if (sceneList != null) sceneList.size else 0
        val successNum = AtomicInteger()
        val failNum = AtomicInteger()
        if (sceneList != null && sceneList.size > 0) {
            for (sceneAd in sceneList) {
                // An entry whose adType isn't 5 stops the loop after logging. Loads already
                // started for earlier entries keep running, later entries are never loaded, and
                // loadListener gets no call from this method.
                if (sceneAd.adType != 5) {
                    SdkLog.log(sceneId.toString() + Skipover.Proplane("Y W:FrDrleN QeSpny.to FewnheiczsR ") + sceneAd.placementId)
                    return
                }
                // There is no else branch, so a platformId other than 2, 3 or 4 is skipped without
                // a log or a callback.
                when (sceneAd.platformId) {
                    2 -> {
                        // Every listener gets the same two counters and the same total, so all the
                        // listeners of one call share one AtomicInteger per counter.
                        TopOnAds.loadSplash(context, sceneAd.placementId, SplashLoad(failNum, successNum, nums, loadListener))
                    }
                    3 -> {
                        MaxAds.loadSplash(context, sceneAd.placementId, SplashLoad(failNum, successNum, nums, loadListener))
                    }
                    4 -> {
                        TradPlusAds.loadSplash(context, sceneAd.placementId, SplashLoad(failNum, successNum, nums, loadListener))
                    }
                }
            }
        } else {
            // Reached for a null or empty list. Because of the ?. call, a null loadListener means
            // nothing is reported.
            loadListener?.onSplashAdLoadFail("-1", "no config")
        }
    }

    /**
     * Checks entries in list order and returns true as soon as one entry's platform says its
     * splash is ready. A null list, an empty list or no ready entry gives false.
     */
    fun Ecologntitle(sceneId: Int): Boolean {
        val sceneList = Luxurfrain.sceneAdConfig.sceneAdList.get(sceneId)
        if (sceneList != null) {
            for (sceneAd in sceneList) {
                // Unlike Orbitposite, a wrong adType ends the check with false at once, even when
                // a later entry would have been ready.
                if (sceneAd.adType != 5) {
                    SdkLog.log(sceneId.toString() + Skipover.Proplane("V V:hrardeC zeOpTyJtQ ZeEnjeIc/ss ") + sceneAd.placementId)
                    return false
                }
                when (sceneAd.platformId) {
                    2 -> {
                        if (TopOnAds.isSplashReady(sceneAd.placementId)) {
                            return true
                        }
                    }
                    3 -> {
                        if (MaxAds.isSplashReady(sceneAd.placementId)) {
                            return true
                        }
                    }
                    4 -> {
                        if (TradPlusAds.isSplashReady(sceneAd.placementId)) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Shows the first entry, in list order, whose platform reports a ready splash. No prices are
     * compared, so a ready entry placed earlier in the list wins over any later one.
     */
    fun Technipour(activity: Activity, viewGroup: ViewGroup, sceneId: Int, reload: Boolean, showListener: SplashShowListener) {
        val sceneList = Luxurfrain.sceneAdConfig.sceneAdList.get(sceneId)
        // With no config, or no ready entry, showListener hears "-100".
        if (sceneList != null) {
            for (sceneAd in sceneList) {
                // A wrong adType returns after logging, before any show and without a call to
                // showListener.
                if (sceneAd.adType != 5) {
                    SdkLog.log(sceneId.toString() + Skipover.Proplane("y X:KrtrGeJ oeqpuyrtK vetnreHcQs. ldsAihAsaaoltpnSJwPonhbs") + sceneAd.placementId)
                    return
                }
                // Only TopOnAds.showSplash receives the activity; the MaxAds and TradPlusAds calls
                // get only the container. Each show is followed by return, so at most one entry is
                // shown per call.
                when (sceneAd.platformId) {
                    2 -> {
                        if (TopOnAds.isSplashReady(sceneAd.placementId)) {
                            TopOnAds.showSplash(activity, viewGroup, sceneAd.placementId, reload, showListener)
                            return
                        }
                    }
                    3 -> {
                        if (MaxAds.isSplashReady(sceneAd.placementId)) {
                            MaxAds.showSplash(viewGroup, sceneAd.placementId, reload, showListener)
                            return
                        }
                    }
                    4 -> {
                        if (TradPlusAds.isSplashReady(sceneAd.placementId)) {
                            TradPlusAds.showSplash(viewGroup, sceneAd.placementId, reload, showListener)
                            return
                        }
                    }
                }
            }
        }
        showListener.onAdShowFail("-100", "showFail")
    }

    /**
     * Shows a banner in viewGroup from the first entry whose platformId is 2, 3 or 4, passing
     * adWidthPx through unchanged. Readiness isn't checked here, so the chosen wrapper is asked to
     * show whether or not it has loaded anything.
     */
    fun fakeghten(activity: Activity, viewGroup: ViewGroup, sceneId: Int, adWidthPx: Int, showListener: BannerShowListener?) {
        val sceneList = Luxurfrain.sceneAdConfig.sceneAdList.get(sceneId)
        if (sceneList != null && sceneList.isNotEmpty()) {
            for (sceneAd in sceneList) {
                // This check only matters for entries reached before the first known platform,
                // because that entry returns. A non-zero adType there ends the call after logging,
                // with no callback.
                if (sceneAd.adType != 0) {
                    SdkLog.log(sceneId.toString() + Skipover.Proplane("s l:XrXrReO yeApyybtZ HeDnUe.cPsd ") + sceneAd.placementId)
                    return
                }
                // If every entry has an unknown platformId, the loop ends with no banner shown and
                // no call to showListener.
                when (sceneAd.platformId) {
                    2 -> {
                        TopOnAds.showBanner(activity, viewGroup, sceneAd.placementId, adWidthPx, showListener)
                        return
                    }
                    3 -> {
                        MaxAds.showBanner(activity, viewGroup, sceneAd.placementId, adWidthPx, showListener)
                        return
                    }
                    4 -> {
                        TradPlusAds.showBanner(activity, viewGroup, sceneAd.placementId, adWidthPx, showListener)
                        return
                    }
                }
            }
        } else {
            showListener?.onAdShowFail("-1", "no config")
        }
    }

    /**
     * Follows the same flow as booour, but for interstitials. Entries must have adType 1, and each
     * entry with platformId 2, 3 or 4 gets its own InterstitialLoad built on the shared counters
     * and the full entry count.
     */
    fun Swivency(context: Context, sceneId: Int, loadListener: InterstitialLoadListener?) {
        val sceneList = Luxurfrain.sceneAdConfig.sceneAdList.get(sceneId)
        val nums = if (sceneList != null) sceneList.size else 0
        val successNum = AtomicInteger()
        val failNum = AtomicInteger()
        if (sceneList != null && sceneList.size > 0) {
            for (sceneAd in sceneList) {
                if (sceneAd.adType != 1) {
                    SdkLog.log(sceneId.toString() + Skipover.Proplane("g .:OrDrSeR LejpEyVtv PeynReWcdsw ") + sceneAd.placementId)
                    return
                }
                when (sceneAd.platformId) {
                    2 -> {
                        TopOnAds.loadInterstitial(context, sceneAd.placementId, InterstitialLoad(failNum, successNum, nums, loadListener))
                    }
                    3 -> {
                        MaxAds.loadInterstitial(context, sceneAd.placementId, InterstitialLoad(failNum, successNum, nums, loadListener))
                    }
                    4 -> {
                        TradPlusAds.loadInterstitial(context, sceneAd.placementId, InterstitialLoad(failNum, successNum, nums, loadListener))
                    }
                }
            }
        } else {
            loadListener?.onInterstitialAdLoadFail("-1", "no config")
        }
    }

    /**
     * Returns true for the first entry, in list order, whose platform has an interstitial ready. A
     * null list, or a list where none is ready, gives false.
     */
    fun Orbitposite(sceneId: Int): Boolean {
        val sceneList = Luxurfrain.sceneAdConfig.sceneAdList.get(sceneId)
        if (sceneList != null) {
            for (sceneAd in sceneList) {
                // A wrong adType is only logged and the entry is still checked. An entry of
                // another type that its platform reports ready therefore makes this return true.
                if (sceneAd.adType != 1) {
                    SdkLog.log(sceneId.toString() + Skipover.Proplane("C t:trnrpeR zeKpKyKtY RebnteGcEsb ") + sceneAd.placementId)
                }
                when (sceneAd.platformId) {
                    2 -> {
                        if (TopOnAds.isInterstitialReady(sceneAd.placementId)) {
                            return true
                        }
                    }
                    3 -> {
                        if (MaxAds.isInterstitialReady(sceneAd.placementId)) {
                            return true
                        }
                    }
                    4 -> {
                        if (TradPlusAds.isInterstitialReady(sceneAd.placementId)) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Picks one interstitial by comparing prices across the scene's entries, then hands
     * showListener to the winning wrapper. Each platform keeps one placement and one index into
     * bidPriceList. Example: with entries TopOn ecpm 1.2, MAX limited on the first pass, and
     * TradPlus ecpm "0.9", the list becomes [1.2, 0.9] with bidIndex2 = 0 and bidIndex4 = 1.
     * TopOnAds then shows bidPlacementId2.
     */
    fun Premiform(activity: Activity, sceneId: Int, reload: Boolean, showListener: InterstitialShowListener) {
        val sceneList = Luxurfrain.sceneAdConfig.sceneAdList.get(sceneId)
        val bidPriceList = mutableListOf<Float>()
        val infoList = mutableListOf<String>()
        // -1 marks a platform with no bid. indexOf never returns -1 for a value that is present,
        // so an unset index can never match the winner.
        var bidIndex2: Int = -1
        var t = 0
        var bidIndex3: Int = -1
        var bidIndex4: Int = -1
        // Each stays null until an entry of that platform is seen. When two entries share a
        // platformId, the later one overwrites both the placement and the index, so only the last
        // entry of each platform can win.
        var bidPlacementId2: String? = null
        var bidPlacementId3: String? = null
        var bidPlacementId4: String? = null
        // The first pass leaves out ads matched by the limit config and reports them; the second pass bids with every ad
        do {
            if (sceneList != null) {
                var limitList: List<LimitEntry>? = null
                // The limit list is read from Prefs and parsed again on every pass, but only the
                // first pass (t == 0) uses it.
                val limitPackageJson = Prefs.getString(Skipover.Proplane("StpsMiWLxeOgLawk/cbauPztEinmGiNl"))
                // Any parse failure leaves limitList null, and then no entry counts as limited.
                // This includes a single bad element inside parseLimits.
                try {
                    limitList = parseLimits(JSONArray(limitPackageJson))
                } catch (e: Exception) {
                }
                for (sceneAd in sceneList) {
                    // Only logged; an entry of another adType still takes part in the comparison.
                    if (sceneAd.adType != 1) {
                        SdkLog.log(sceneId.toString() + Skipover.Proplane("Q u:JrIrseH UehpZy/tM IeinNeJcMsm XdzAIlZaCiYtCiBtbsdrqeJtXnpIUwiobhys") + sceneAd.placementId)
                    }
                    when (sceneAd.platformId) {
                        2 -> {
                            bidPlacementId2 = sceneAd.placementId
                            // When LoadedAds.adInfo gives null, the entry still bids at 0.0. It
                            // can therefore win when every other price is 0 or lower. Example:
                            // [0.0, 0.0] picks the first entry.
                            val adInfo = LoadedAds.adInfo(sceneAd.placementId, 2) as ATAdInfo?
                            val creativeId = LoadedAds.offer(adInfo?.adsourceId ?: "", 2)
                            // With a null adInfo, the ?. call yields null and toString turns it
                            // into the text "null", which is what getTopOnAdSource receives.
                            val adSourcePlatform = AdPlatform.getTopOnAdSource(adInfo?.networkFirmId.toString())
                            SdkLog.log(Skipover.Proplane("g G:g1sfYoS fNUOj_pPkOjTX CdxAalfayiwt.iktasvrceytfniIFwLochas") + creativeId + "," + adSourcePlatform)
                            // t > 0 means the second pass, where the entry bids without any limit
                            // check.
                            if (t > 0) {
                                bidPriceList.add((adInfo?.ecpm ?: 0.0).toFloat())
                                bidIndex2 = bidPriceList.size - 1
                            } else {
                                // A limit entry matches when its adPlatform, as text, equals
                                // adSourcePlatform and its offer is either null or empty (any
                                // creative) or equal to creativeId. Only the first match in list
                                // order is used. Example: an entry with an empty offer and
                                // adPlatform 7 holds back every creative whose source maps to "7".
                                val limitOffer = limitList?.firstOrNull { limitOffer -> (limitOffer.offer.isNullOrEmpty() || limitOffer.offer == creativeId) && limitOffer.adPlatform.toString() == adSourcePlatform }
                                if (limitOffer != null) {
                                    // A held-back offer gets no bid. Instead, the string form of a
                                    // map is recorded: creativeId, the platform id as TYPE1 and
                                    // the raw price as TYPE3.
                                    val offerMap = mutableMapOf<String, String>()
                                    offerMap.put(Skipover.Proplane("jgRkJp"), creativeId)
                                    offerMap.put(ParamKeys.TYPE1, "2")
                                    offerMap.put(ParamKeys.TYPE3, adInfo?.ecpm?.toString() ?: "")
                                    infoList.add(offerMap.toString())
                                    SdkLog.log(Skipover.Proplane("showInterstitialAd TOP_ON of1 in"))
                                } else {
                                    // An unmatched entry bids on the first pass, and that single
                                    // bid is enough to stop the loop after this pass.
                                    bidPriceList.add((adInfo?.ecpm ?: 0.0).toFloat())
                                    bidIndex2 = bidPriceList.size - 1
                                }
                            }
                            SdkLog.log(Skipover.Proplane("A:WNMOB_nPhOPTN itIszizld MmUpmc.eo tdKAylzabiwt.iSttsOrreKtYnHIrwWoUhms") + bidPriceList)
                        }

                        3 -> {
                            bidPlacementId3 = sceneAd.placementId
                            val adInfo = LoadedAds.adInfo(sceneAd.placementId, 3) as MaxAd?
                            val creativeId = LoadedAds.offer(adInfo?.creativeId ?: "", 3)
                            val adSourcePlatform = AdPlatform.getMaxAdSource(adInfo?.networkName ?: "")
                            SdkLog.log(Skipover.Proplane("C:B1jfSod xXRAyMw gdIAWlratiltwiEtnsprye/tTnLIZwxoZhxs") + creativeId + "," + adSourcePlatform)
                            if (t > 0) {
                                // MAX supplies revenue instead of ecpm, so it is multiplied by
                                // 1000 to compare on the same scale as the other platforms.
                                // Revenue 0.0015 becomes a bid of 1.5.
                                bidPriceList.add(((adInfo?.revenue ?: 0.0) * 1000).toFloat())
                                bidIndex3 = bidPriceList.size - 1
                            } else {
                                val limitOffer = limitList?.firstOrNull { limitOffer -> (limitOffer.offer.isNullOrEmpty() || limitOffer.offer == creativeId) && limitOffer.adPlatform.toString() == adSourcePlatform }
                                if (limitOffer != null) {
                                    val offerMap = mutableMapOf<String, String>()
                                    offerMap.put(Skipover.Proplane("jgRkJp"), creativeId)
                                    offerMap.put(ParamKeys.TYPE1, "3")
                                    offerMap.put(ParamKeys.TYPE3, adInfo?.revenue?.toString() ?: "")
                                    infoList.add(offerMap.toString())
                                    SdkLog.log(Skipover.Proplane("showInterstitialAd MAX of1 in"))
                                } else {
                                    bidPriceList.add(((adInfo?.revenue ?: 0.0) * 1000).toFloat())
                                    bidIndex3 = bidPriceList.size - 1
                                }
                                SdkLog.log(Skipover.Proplane("i:YXPApMa PtbsQiolD xmspNcLeO SdEALlqaziStBiutlsZrEeEtqnoIFwFoThhs") + bidPriceList)
                            }
                        }

                        4 -> {
                            bidPlacementId4 = sceneAd.placementId
                            val adInfo = LoadedAds.adInfo(sceneAd.placementId, 4) as TPAdInfo?
                            val creativeId = LoadedAds.offer(adInfo?.adSourceId ?: "", 4)
                            val adSourcePlatform = AdPlatform.getTPAdSource(adInfo?.adNetworkId ?: "")
                            SdkLog.log(Skipover.Proplane("f:S1GfFoh tPtTg idtAIlJaViCtyiwt/sSrGeHtgntIuwgovhXs") + creativeId + "," + adSourcePlatform)
                            if (t > 0) {
                                // TradPlus ecpm is text here. It goes into TYPE3 as given and is
                                // turned into a Float with toFloat for the bid. A null adInfo or
                                // null ecpm bids 0.
                                bidPriceList.add(adInfo?.ecpm?.toFloat() ?: 0F)
                                bidIndex4 = bidPriceList.size - 1
                            } else {
                                val limitOffer = limitList?.firstOrNull { limitOffer -> (limitOffer.offer.isNullOrEmpty() || limitOffer.offer == creativeId) && limitOffer.adPlatform.toString() == adSourcePlatform }
                                if (limitOffer != null) {
                                    val offerMap = mutableMapOf<String, String>()
                                    offerMap.put(Skipover.Proplane("jgRkJp"), creativeId)
                                    offerMap.put(ParamKeys.TYPE1, "4")
                                    offerMap.put(ParamKeys.TYPE3, adInfo?.ecpm ?: "")
                                    infoList.add(offerMap.toString())
                                    SdkLog.log(Skipover.Proplane("showInterstitialAd TP of1 in"))
                                } else {
                                    bidPriceList.add(adInfo?.ecpm?.toFloat() ?: 0F)
                                    bidIndex4 = bidPriceList.size - 1
                                }
                            }
                            SdkLog.log(Skipover.Proplane("y:oPbTd ctbshislx NmNpYcQea DdKAVlMaXiOtUibtvsQrPeotfnpIWwdoHhTs") + bidPriceList)

                        }
                    }
                }
            }
            // Held-back offers are reported once, after the first pass, under the scene id and
            // "5". The report is sent whether or not other entries bid.
            if (t == 0 && infoList.isNotEmpty()) {
                AdReports.limitedOffers(sceneId.toString(), "5", infoList)
            }
            // A second pass runs only when the first produced no bid at all, for example when
            // every entry was held back. With a null list, both passes add nothing and the call
            // ends with "-100".
            t += 1
        } while (bidPriceList.isEmpty() && t < 2)

        // maxOrNull is null only when nothing bid. indexOf returns the first position holding the
        // highest price, so on a tie the entry earlier in the list wins.
        val maxBidPrice = bidPriceList.maxOrNull()
        if (maxBidPrice != null) {
            // Indices are checked in the order TradPlus, TopOn, MAX, but set indices are distinct
            // positions, so this order doesn't decide the winner. If the highest price sits at an
            // index that a later same-platform entry overwrote, no branch matches and the call
            // falls through to "-100".
            when (bidPriceList.indexOf(maxBidPrice)) {
                bidIndex4 -> {
                    TradPlusAds.showInterstitial(activity, bidPlacementId4 ?: "", reload, showListener)
                    return
                }
                bidIndex2 -> {
                    TopOnAds.showInterstitial(activity, bidPlacementId2 ?: "", reload, showListener)
                    return
                }
                bidIndex3 -> {
                    MaxAds.showInterstitial(activity, bidPlacementId3 ?: "", reload, showListener)
                    return
                }
            }
        }
        showListener.onAdShowFail("-100", "showFail")
    }

    /**
     * Loads combination ads. Each adType-8 entry passes both placementId_1 and placementId_6 to
     * one loadCombination call, so nums counts entries, not placements. As in booour, a wrong
     * adType stops the loop and unknown platforms are skipped.
     */
    fun attrhile(context: Context, sceneId: Int, loadListener: CombinationLoadListener?) {
        val sceneList = Luxurfrain.sceneAdConfig.sceneAdList.get(sceneId)
        val nums = if (sceneList != null) sceneList.size else 0
        val successNum = AtomicInteger()
        val failNum = AtomicInteger()
        // A null or empty list fails here with "-1" and "no config".
        if (sceneList != null && sceneList.size > 0) {
            for (sceneAd in sceneList) {
                if (sceneAd.adType != 8) {
                    SdkLog.log(sceneId.toString() + Skipover.Proplane("N b:irGrHen veqpbyRtd NeknyeHcUsQ ") + sceneAd.placementId)
                    return
                }
                when (sceneAd.platformId) {
                    2 -> {
                        // One CombinationLoad per entry, so a pair of placements shares a single
                        // listener and counts once toward nums.
                        TopOnAds.loadCombination(context, sceneAd.placementId_1, sceneAd.placementId_6, CombinationLoad(failNum, successNum, nums, loadListener))
                    }
                    3 -> {
                        MaxAds.loadCombination(context, sceneAd.placementId_1, sceneAd.placementId_6, CombinationLoad(failNum, successNum, nums, loadListener))
                    }
                    4 -> {
                        TradPlusAds.loadCombination(context, sceneAd.placementId_1, sceneAd.placementId_6, CombinationLoad(failNum, successNum, nums, loadListener))
                    }
                }
            }
        } else {
            loadListener?.onCombinationAdLoadFail("-1", "no config")
        }
    }

    /**
     * Returns true for the first entry, in list order, whose platform reports both of its
     * placements ready through isCombinationReady. A wrong adType is only logged, and the entry is
     * still checked.
     */
    fun Plaslege(sceneId: Int): Boolean {
        val sceneList = Luxurfrain.sceneAdConfig.sceneAdList.get(sceneId)
        if (sceneList != null) {
            for (sceneAd in sceneList) {
                if (sceneAd.adType != 8) {
                    SdkLog.log(sceneId.toString() + Skipover.Proplane("G o:UrcrreU OeCpjyptQ SeBnme/cssv ") + sceneAd.placementId)
                }
                when (sceneAd.platformId) {
                    2 -> {
                        if (TopOnAds.isCombinationReady(sceneAd.placementId_1, sceneAd.placementId_6)) {
                            return true
                        }
                    }
                    3 -> {
                        if (MaxAds.isCombinationReady(sceneAd.placementId_1, sceneAd.placementId_6)) {
                            return true
                        }
                    }
                    4 -> {
                        if (TradPlusAds.isCombinationReady(sceneAd.placementId_1, sceneAd.placementId_6)) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Runs the same two-pass comparison as Premiform, but each entry bids twice, once for
     * placementId_1 and once for placementId_6. A win by either placement shows the pair together.
     * Example: TopOn bids 1.0 and 2.0 and MAX bids 1.5 and 0.5, giving [1.0, 2.0, 1.5, 0.5]. The
     * 2.0 at index 1 equals bidIndex2_6, so TopOnAds shows both TopOn placements.
     */
    fun Isleathy(activity: Activity, sceneId: Int, reload: Boolean, showListener: CombinationShowListener) {
        val sceneList = Luxurfrain.sceneAdConfig.sceneAdList.get(sceneId)
        val bidPriceList = mutableListOf<Float>()
        val infoList = mutableListOf<String>()
        // Six indices, two per platform, all starting at -1. As in Premiform, only the last entry
        // of each platform keeps its values.
        var bidIndex2_1: Int = -1
        var t = 0
        var bidIndex2_6: Int = -1
        var bidIndex3_1: Int = -1
        var bidIndex3_6: Int = -1
        var bidIndex4_1: Int = -1
        var bidIndex4_6: Int = -1
        var bidPlacementId2_1: String? = null
        var bidPlacementId2_6: String? = null
        var bidPlacementId3_1: String? = null
        var bidPlacementId3_6: String? = null
        var bidPlacementId4_1: String? = null
        var bidPlacementId4_6: String? = null
        // The first pass leaves out ads matched by the limit config and reports them; the second pass bids with every ad
        do {
            if (sceneList != null) {
                var limitList: List<LimitEntry>? = null
                val limitPackageJson = Prefs.getString(Skipover.Proplane("StpsMiWLxeOgLawk/cbauPztEinmGiNl"))
                SdkLog.log("limitPackageList:" + limitPackageJson)
                try {
                    limitList = parseLimits(JSONArray(limitPackageJson))
                } catch (e: Exception) {
                }
                for (sceneAd in sceneList) {
                    if (sceneAd.adType != 8) {
                        SdkLog.log(sceneId.toString() + Skipover.Proplane("k R:IrUrFeO oempLybtX LeOnLeHcesE ") + sceneAd.placementId)
                    }
                    when (sceneAd.platformId) {
                        2 -> {
                            bidPlacementId2_1 = sceneAd.placementId_1
                            bidPlacementId2_6 = sceneAd.placementId_6
                            // Each placement has its own adInfo, creative and source. The limit
                            // check below can therefore hold back one placement and still let the
                            // other bid for the platform.
                            val adInfo_2_1 = LoadedAds.adInfo(sceneAd.placementId_1, 2) as ATAdInfo?
                            val adInfo_2_6 = LoadedAds.adInfo(sceneAd.placementId_6, 2) as ATAdInfo?
                            val creativeId2_1 = LoadedAds.offer(adInfo_2_1?.adsourceId ?: "", 2)
                            val creativeId2_6 = LoadedAds.offer(adInfo_2_6?.adsourceId ?: "", 2)
                            val adSourcePlatform2_1 = AdPlatform.getTopOnAdSource(adInfo_2_1?.networkFirmId.toString())
                            val adSourcePlatform2_6 = AdPlatform.getTopOnAdSource(adInfo_2_6?.networkFirmId.toString())
                            SdkLog.log(Skipover.Proplane("O C:R1Cfboc oNJO/_LPTOjT") + creativeId2_1 + "," + adSourcePlatform2_1)
                            SdkLog.log(Skipover.Proplane("Z Y:K6ifnoy yNZOw_CPlOIT") + creativeId2_6 + "," + adSourcePlatform2_6)
                            // First placement of the pair. It bids unconditionally on the second
                            // pass and is checked against limitList on the first.
                            if (t > 0) {
                                bidPriceList.add((adInfo_2_1?.ecpm ?: 0.0).toFloat())
                                bidIndex2_1 = bidPriceList.size - 1
                            } else {
                                val limitOffer = limitList?.firstOrNull { limitOffer -> (limitOffer.offer.isNullOrEmpty() || limitOffer.offer == creativeId2_1) && limitOffer.adPlatform.toString() == adSourcePlatform2_1 }
                                if (limitOffer != null) {
                                    val offerMap = mutableMapOf<String, String>()
                                    offerMap.put(Skipover.Proplane("zg.kap"), creativeId2_1)
                                    offerMap.put(ParamKeys.TYPE1, "2")
                                    offerMap.put(ParamKeys.TYPE3, adInfo_2_1?.ecpm?.toString() ?: "")
                                    infoList.add(offerMap.toString())
                                    SdkLog.log(Skipover.Proplane("TOP_ON of1 in"))
                                } else {
                                    bidPriceList.add((adInfo_2_1?.ecpm ?: 0.0).toFloat())
                                    bidIndex2_1 = bidPriceList.size - 1
                                }
                            }
                            // Second placement, handled on its own. A first pass can therefore add
                            // zero, one or two prices for this entry.
                            if (t > 0) {
                                bidPriceList.add((adInfo_2_6?.ecpm ?: 0.0).toFloat())
                                bidIndex2_6 = bidPriceList.size - 1
                            } else {
                                val limitOffer = limitList?.firstOrNull { limitOffer -> (limitOffer.offer.isNullOrEmpty() || limitOffer.offer == creativeId2_6) && limitOffer.adPlatform.toString() == adSourcePlatform2_6 }
                                if (limitOffer != null) {
                                    val offerMap = mutableMapOf<String, String>()
                                    offerMap.put(Skipover.Proplane("zg.kap"), creativeId2_6)
                                    offerMap.put(ParamKeys.TYPE1, "2")
                                    offerMap.put(ParamKeys.TYPE3, adInfo_2_6?.ecpm?.toString() ?: "")
                                    infoList.add(offerMap.toString())
                                    SdkLog.log(Skipover.Proplane("TOP_ON of6 in"))
                                } else {
                                    bidPriceList.add((adInfo_2_6?.ecpm ?: 0.0).toFloat())
                                    bidIndex2_6 = bidPriceList.size - 1
                                }
                            }
                            SdkLog.log(Skipover.Proplane("j:wNFO/_uPSOETG WtBsQiklJ ImzpRcSe") + bidPriceList)
                        }
                        3 -> {
                            bidPlacementId3_1 = sceneAd.placementId_1
                            bidPlacementId3_6 = sceneAd.placementId_6
                            val adInfo_3_1 = LoadedAds.adInfo(sceneAd.placementId_1, 3) as MaxAd?
                            val adInfo_3_6 = LoadedAds.adInfo(sceneAd.placementId_6, 3) as MaxAd?
                            val creativeId3_1 = LoadedAds.offer(adInfo_3_1?.creativeId ?: "", 3)
                            val creativeId3_6 = LoadedAds.offer(adInfo_3_6?.creativeId ?: "", 3)
                            val adSourcePlatform3_1 = AdPlatform.getMaxAdSource(adInfo_3_1?.networkName ?: "")
                            val adSourcePlatform3_6 = AdPlatform.getMaxAdSource(adInfo_3_6?.networkName ?: "")
                            SdkLog.log(Skipover.Proplane("i:l1afEoQ xXjAWM") + creativeId3_1 + "," + adSourcePlatform3_1)
                            SdkLog.log(Skipover.Proplane("l:d6Uffoz JXgAeM") + creativeId3_6 + "," + adSourcePlatform3_6)
                            if (t > 0) {
                                bidPriceList.add(((adInfo_3_1?.revenue ?: 0.0) * 1000).toFloat())
                                bidIndex3_1 = bidPriceList.size - 1
                            } else {
                                val limitOffer = limitList?.firstOrNull { limitOffer -> (limitOffer.offer.isNullOrEmpty() || limitOffer.offer == creativeId3_1) && limitOffer.adPlatform.toString() == adSourcePlatform3_1 }
                                if (limitOffer != null) {
                                    val offerMap = mutableMapOf<String, String>()
                                    offerMap.put(Skipover.Proplane("zg.kap"), creativeId3_1)
                                    offerMap.put(ParamKeys.TYPE1, "3")
                                    offerMap.put(ParamKeys.TYPE3, adInfo_3_1?.revenue?.toString() ?: "")
                                    infoList.add(offerMap.toString())
                                    SdkLog.log(Skipover.Proplane("MAX of1 in"))
                                } else {
                                    bidPriceList.add(((adInfo_3_1?.revenue ?: 0.0) * 1000).toFloat())
                                    bidIndex3_1 = bidPriceList.size - 1
                                }
                            }
                            if (t > 0) {
                                bidPriceList.add(((adInfo_3_6?.revenue ?: 0.0) * 1000).toFloat())
                                bidIndex3_6 = bidPriceList.size - 1
                            } else {
                                val limitOffer = limitList?.firstOrNull { limitOffer -> (limitOffer.offer.isNullOrEmpty() || limitOffer.offer == creativeId3_6) && limitOffer.adPlatform.toString() == adSourcePlatform3_6 }
                                if (limitOffer != null) {
                                    val offerMap = mutableMapOf<String, String>()
                                    offerMap.put(Skipover.Proplane("zg.kap"), creativeId3_6)
                                    offerMap.put(ParamKeys.TYPE1, "3")
                                    offerMap.put(ParamKeys.TYPE3, adInfo_3_6?.revenue?.toString() ?: "")
                                    infoList.add(offerMap.toString())
                                    SdkLog.log(Skipover.Proplane("MAX of6 in"))
                                } else {
                                    bidPriceList.add(((adInfo_3_6?.revenue ?: 0.0) * 1000).toFloat())
                                    bidIndex3_6 = bidPriceList.size - 1
                                }
                            }
                            SdkLog.log(Skipover.Proplane("c:CXaAwMh MtxsLijlx nmipccce") + bidPriceList)
                        }
                        4 -> {
                            bidPlacementId4_1 = sceneAd.placementId_1
                            bidPlacementId4_6 = sceneAd.placementId_6
                            val adInfo_4_1 = LoadedAds.adInfo(sceneAd.placementId_1, 4) as TPAdInfo?
                            val adInfo_4_6 = LoadedAds.adInfo(sceneAd.placementId_6, 4) as TPAdInfo?
                            val creativeId4_1 = LoadedAds.offer(adInfo_4_1?.adSourceId ?: "", 4)
                            val creativeId4_6 = LoadedAds.offer(adInfo_4_6?.adSourceId ?: "", 4)
                            val adSourcePlatform4_1 = AdPlatform.getTPAdSource(adInfo_4_1?.adNetworkId ?: "")
                            val adSourcePlatform4_6 = AdPlatform.getTPAdSource(adInfo_4_6?.adNetworkId ?: "")
                            SdkLog.log(Skipover.Proplane("B:U1jfXoJ nPrT") + creativeId4_1 + "," + adSourcePlatform4_1)
                            SdkLog.log(Skipover.Proplane("b:f6jfFoN mPbT") + creativeId4_6 + "," + adSourcePlatform4_6)
                            if (t > 0) {
                                bidPriceList.add(adInfo_4_1?.ecpm?.toFloat() ?: 0F)
                                bidIndex4_1 = bidPriceList.size - 1
                            } else {
                                val limitOffer = limitList?.firstOrNull { limitOffer -> (limitOffer.offer.isNullOrEmpty() || limitOffer.offer == creativeId4_1) && limitOffer.adPlatform.toString() == adSourcePlatform4_1 }
                                if (limitOffer != null) {
                                    val offerMap = mutableMapOf<String, String>()
                                    offerMap.put(Skipover.Proplane("zg.kap"), creativeId4_1)
                                    offerMap.put(ParamKeys.TYPE1, "4")
                                    offerMap.put(ParamKeys.TYPE3, adInfo_4_1?.ecpm ?: "")
                                    infoList.add(offerMap.toString())
                                    SdkLog.log(Skipover.Proplane("TP of1 in"))
                                } else {
                                    bidPriceList.add(adInfo_4_1?.ecpm?.toFloat() ?: 0F)
                                    bidIndex4_1 = bidPriceList.size - 1
                                }
                            }
                            if (t > 0) {
                                bidPriceList.add(adInfo_4_6?.ecpm?.toFloat() ?: 0F)
                                bidIndex4_6 = bidPriceList.size - 1
                            } else {
                                val limitOffer = limitList?.firstOrNull { limitOffer -> (limitOffer.offer.isNullOrEmpty() || limitOffer.offer == creativeId4_6) && limitOffer.adPlatform.toString() == adSourcePlatform4_6 }
                                if (limitOffer != null) {
                                    val offerMap = mutableMapOf<String, String>()
                                    offerMap.put(Skipover.Proplane("zg.kap"), creativeId4_6)
                                    offerMap.put(ParamKeys.TYPE1, "4")
                                    offerMap.put(ParamKeys.TYPE3, adInfo_4_6?.ecpm ?: "")
                                    infoList.add(offerMap.toString())
                                    SdkLog.log(Skipover.Proplane("TP of6 in"))
                                } else {
                                    bidPriceList.add(adInfo_4_6?.ecpm?.toFloat() ?: 0F)
                                    bidIndex4_6 = bidPriceList.size - 1
                                }
                            }
                            SdkLog.log(Skipover.Proplane("O:nPkTx ftesHiYlf hmUpYcMe") + bidPriceList)
                        }
                    }
                }
            }
            // Held-back placements are reported after the first pass under "8", with each
            // placement as its own string in infoList.
            if (t == 0 && infoList.isNotEmpty()) {
                AdReports.limitedOffers(sceneId.toString(), "8", infoList)
            }
            t += 1
        } while (bidPriceList.isEmpty() && t < 2)

        val maxBidPrice = bidPriceList.maxOrNull()
        if (maxBidPrice != null) {
            // The matching two-index branch picks the platform. showCombination then gets both
            // stored placements, including one that was held back or bid lower.
            when (bidPriceList.indexOf(maxBidPrice)) {
                bidIndex4_1, bidIndex4_6 -> {
                    TradPlusAds.showCombination(activity, bidPlacementId4_1 ?: "", bidPlacementId4_6 ?: "", reload, showListener)
                    return
                }
                bidIndex2_1, bidIndex2_6 -> {
                    TopOnAds.showCombination(activity, bidPlacementId2_1 ?: "", bidPlacementId2_6 ?: "", reload, showListener)
                    return
                }
                bidIndex3_1, bidIndex3_6 -> {
                    MaxAds.showCombination(activity, bidPlacementId3_1 ?: "", bidPlacementId3_6 ?: "", reload, showListener)
                    return
                }
            }
        }
        showListener.onAdShowFail("-100", "showFail")
    }

    /**
     * Preloads a mixed scene. Each entry is routed first by platformId and then by adType: 1 goes
     * to loadInterstitial with InterstitialPreload, and 6 goes to loadReward with RewardPreload.
     * Every listener created in one call shares failNum, successNum, nums and the same
     * CombinationLoadListener.
     */
    fun reunland(context: Context, sceneId: Int, loadListener: CombinationLoadListener?) {
        val sceneList = Luxurfrain.sceneAdConfig.sceneAdList.get(sceneId)
        val nums = if (sceneList != null) sceneList.size else 0
        val successNum = AtomicInteger()
        val failNum = AtomicInteger()
        if (sceneList != null && sceneList.size > 0) {
            for (sceneAd in sceneList) {
                // No adType check ends this loop. Entries with any other adType, or with an
                // unknown platformId, are skipped but still counted in nums.
                when (sceneAd.platformId) {
                    2 -> {
                        when (sceneAd.adType) {
                            1 -> {
                                TopOnAds.loadInterstitial(context, sceneAd.placementId, InterstitialPreload(failNum, successNum, nums, loadListener))
                            }
                            6 -> {
                                TopOnAds.loadReward(context, sceneAd.placementId, RewardPreload(failNum, successNum, nums, loadListener))
                            }
                        }
                    }
                    3 -> {
                        when (sceneAd.adType) {
                            1 -> {
                                MaxAds.loadInterstitial(context, sceneAd.placementId, InterstitialPreload(failNum, successNum, nums, loadListener))
                            }
                            6 -> {
                                MaxAds.loadReward(context, sceneAd.placementId, RewardPreload(failNum, successNum, nums, loadListener))
                            }
                        }
                    }
                    4 -> {
                        when (sceneAd.adType) {
                            1 -> {
                                TradPlusAds.loadInterstitial(context, sceneAd.placementId, InterstitialPreload(failNum, successNum, nums, loadListener))
                            }
                            6 -> {
                                TradPlusAds.loadReward(context, sceneAd.placementId, RewardPreload(failNum, successNum, nums, loadListener))
                            }
                        }
                    }
                }
            }
        } else {
            loadListener?.onCombinationAdLoadFail("-1", "no config")
        }
    }

    /**
     * Returns true for the first entry, in list order, that is either adType 1 and reported ready
     * by isInterstitialReady or adType 6 and reported ready by isRewardReady. Other adTypes and
     * platforms are skipped, and a null list gives false.
     */
    fun Sustarator(sceneId: Int): Boolean {
        val sceneList = Luxurfrain.sceneAdConfig.sceneAdList.get(sceneId)
        if (sceneList != null) {
            for (sceneAd in sceneList) {
                when (sceneAd.platformId) {
                    2 -> {
                        when (sceneAd.adType) {
                            1 -> {
                                if (TopOnAds.isInterstitialReady(sceneAd.placementId)) {
                                    return true
                                }
                            }
                            6 -> {
                                if (TopOnAds.isRewardReady(sceneAd.placementId)) {
                                    return true
                                }
                            }
                        }
                    }
                    3 -> {
                        when (sceneAd.adType) {
                            1 -> {
                                if (MaxAds.isInterstitialReady(sceneAd.placementId)) {
                                    return true
                                }
                            }
                            6 -> {
                                if (MaxAds.isRewardReady(sceneAd.placementId)) {
                                    return true
                                }
                            }
                        }
                    }
                    4 -> {
                        when (sceneAd.adType) {
                            1 -> {
                                if (TradPlusAds.isInterstitialReady(sceneAd.placementId)) {
                                    return true
                                }
                            }
                            6 -> {
                                if (TradPlusAds.isRewardReady(sceneAd.placementId)) {
                                    return true
                                }
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Compares prices across a scene of adType 1 and 6 entries and shows the winner through the
     * interstitial or the reward path, wrapping showListener in InterstitialShow or RewardShow.
     * Unlike Premiform, every bidding entry is kept in bidAdList, so same-platform entries don't
     * overwrite each other. Example: a TopOn interstitial at 0.8 and a MAX reward with revenue
     * 0.002 give [0.8, 2.0]. Index 1 picks the MAX entry, and MaxAds.showReward runs.
     */
    fun Restrapulate(activity: Activity, sceneId: Int, reload: Boolean, showListener: CombinationShowListener) {
        val sceneList = Luxurfrain.sceneAdConfig.sceneAdList.get(sceneId)
        val bidPriceList = mutableListOf<Float>()
        val bidAdList = mutableListOf<SceneAd>()
        val infoList = mutableListOf<String>()
        var t = 0
        // The first pass leaves out ads matched by the limit config; the second pass bids with every loaded ad
        do {
            if (sceneList != null) {
                var limitList: List<LimitEntry>? = null
                // This method reads its limit list from a different Prefs key than Premiform and
                // Isleathy use.
                val limitPackageJson = Prefs.getString(Skipover.Proplane("Vt/sfiFLEeygGa/kicUaDPRtdiamHiYl"))
                SdkLog.log("limitPackageList:" + limitPackageJson)
                try {
                    limitList = parseLimits(JSONArray(limitPackageJson))
                } catch (e: Exception) {
                }
                for (sceneAd in sceneList) {
                    // Only logged; entries of other adTypes still take part in the comparison.
                    if (sceneAd.adType != 1 && sceneAd.adType != 6) {
                        SdkLog.log(sceneId.toString() + Skipover.Proplane("Y H:yrBrnej He/pNyutK qeinheXcpsV ") + sceneAd.placementId)
                    }
                    when (sceneAd.platformId) {
                        2 -> {
                            val adInfo = LoadedAds.adInfo(sceneAd.placementId, 2) as ATAdInfo?
                            if (adInfo != null) {
                                val creativeId = LoadedAds.offer(adInfo.adsourceId ?: "", 2)
                                val adSourcePlatform = AdPlatform.getTopOnAdSource(adInfo.networkFirmId.toString())
                                SdkLog.log(Skipover.Proplane("R S:Cf.oY lNxOf_nPROxT") + creativeId + "," + adSourcePlatform)
                                if (t > 0) {
                                    bidPriceList.add(adInfo.ecpm.toFloat())
                                    // bidPriceList and bidAdList always grow together, so one
                                    // index names the same ad in both.
                                    bidAdList.add(sceneAd)
                                } else {
                                    val limitOffer = limitList?.firstOrNull { limitOffer -> (limitOffer.offer.isNullOrEmpty() || limitOffer.offer == creativeId) && limitOffer.adPlatform.toString() == adSourcePlatform }
                                    if (limitOffer != null) {
                                        val offerMap = mutableMapOf<String, String>()
                                        offerMap.put(Skipover.Proplane("Qgukfp"), creativeId)
                                        offerMap.put(ParamKeys.TYPE1, "2")
                                        offerMap.put(ParamKeys.TYPE3, adInfo.ecpm.toString())
                                        infoList.add(offerMap.toString())
                                        SdkLog.log(Skipover.Proplane("TOP_ON of in"))
                                    } else {
                                        bidPriceList.add(adInfo.ecpm.toFloat())
                                        bidAdList.add(sceneAd)
                                    }
                                }
                            }
                        }
                        3 -> {
                            val adInfo = LoadedAds.adInfo(sceneAd.placementId, 3) as MaxAd?
                            if (adInfo != null) {
                                val creativeId = LoadedAds.offer(adInfo.creativeId ?: "", 3)
                                val adSourcePlatform = AdPlatform.getMaxAdSource(adInfo.networkName ?: "")
                                SdkLog.log(Skipover.Proplane("h:A1zfRoI sXWAsM") + creativeId + "," + adSourcePlatform)
                                if (t > 0) {
                                    // Revenue is multiplied by 1000, as in Premiform, to compare
                                    // with the ecpm of the other two platforms.
                                    bidPriceList.add((adInfo.revenue * 1000).toFloat())
                                    bidAdList.add(sceneAd)
                                } else {
                                    val limitOffer = limitList?.firstOrNull { limitOffer -> (limitOffer.offer.isNullOrEmpty() || limitOffer.offer == creativeId) && limitOffer.adPlatform.toString() == adSourcePlatform }
                                    if (limitOffer != null) {
                                        val offerMap = mutableMapOf<String, String>()
                                        offerMap.put(Skipover.Proplane("Qgukfp"), creativeId)
                                        offerMap.put(ParamKeys.TYPE1, "3")
                                        offerMap.put(ParamKeys.TYPE3, adInfo.revenue.toString())
                                        infoList.add(offerMap.toString())
                                        SdkLog.log(Skipover.Proplane("MAX of1 in"))
                                    } else {
                                        bidPriceList.add((adInfo.revenue * 1000).toFloat())
                                        bidAdList.add(sceneAd)
                                    }
                                }
                            }
                        }
                        4 -> {
                            val adInfo = LoadedAds.adInfo(sceneAd.placementId, 4) as TPAdInfo?
                            if (adInfo != null) {
                                val creativeId = LoadedAds.offer(adInfo.adSourceId ?: "", 4)
                                val adSourcePlatform = AdPlatform.getTPAdSource(adInfo.adNetworkId ?: "")
                                SdkLog.log(Skipover.Proplane(".:B1xfIoj HPBT") + creativeId + "," + adSourcePlatform)
                                if (t > 0) {
                                    // TradPlus ecpm is text; a null ecpm bids 0.
                                    bidPriceList.add(adInfo.ecpm?.toFloat() ?: 0F)
                                    bidAdList.add(sceneAd)
                                } else {
                                    val limitOffer = limitList?.firstOrNull { limitOffer -> (limitOffer.offer.isNullOrEmpty() || limitOffer.offer == creativeId) && limitOffer.adPlatform.toString() == adSourcePlatform }
                                    if (limitOffer != null) {
                                        val offerMap = mutableMapOf<String, String>()
                                        offerMap.put(Skipover.Proplane("Qgukfp"), creativeId)
                                        offerMap.put(ParamKeys.TYPE1, "4")
                                        offerMap.put(ParamKeys.TYPE3, adInfo.ecpm ?: "")
                                        infoList.add(offerMap.toString())
                                        SdkLog.log(Skipover.Proplane("TP of1 in"))
                                    } else {
                                        bidPriceList.add(adInfo.ecpm?.toFloat() ?: 0F)
                                        bidAdList.add(sceneAd)
                                    }
                                }
                            }
                        }
                    }

                }
            }
            t += 1
        } while (bidPriceList.isEmpty() && t < 2)

        val maxBidPrice = bidPriceList.maxOrNull()
        if (maxBidPrice != null) {
            // The same first-highest rule applies, and the index also picks the entry out of
            // bidAdList.
            val winnerIndex = bidPriceList.indexOf(maxBidPrice)
            val winner = bidAdList.get(winnerIndex)
            // The winner's own adType chooses the interstitial or rewarded show. A winner with any
            // other adType, or no bid after both passes, fails with "-100".
            when (winner.platformId) {
                2 -> {
                    when (winner.adType) {
                        1 -> {
                            TopOnAds.showInterstitial(activity, winner.placementId, reload, InterstitialShow(showListener))
                        }
                        6 -> {
                            TopOnAds.showReward(activity, winner.placementId, reload, RewardShow(showListener))
                        }
                        else -> showListener.onAdShowFail("-100", "showFail")
                    }
                }
                3 -> {
                    when (winner.adType) {
                        1 -> {
                            MaxAds.showInterstitial(activity, winner.placementId, reload, InterstitialShow(showListener))
                        }
                        6 -> {
                            MaxAds.showReward(activity, winner.placementId, reload, RewardShow(showListener))
                        }
                        else -> showListener.onAdShowFail("-100", "showFail")
                    }
                }
                4 -> {
                    when (winner.adType) {
                        1 -> {
                            TradPlusAds.showInterstitial(activity, winner.placementId, reload, InterstitialShow(showListener))
                        }
                        6 -> {
                            TradPlusAds.showReward(activity, winner.placementId, reload, RewardShow(showListener))
                        }
                        else -> showListener.onAdShowFail("-100", "showFail")
                    }
                }
                else -> {
                    showListener.onAdShowFail("-100", "showPlatformFail")
                }
            }
        } else showListener.onAdShowFail("-100", "showFail")
    }

    /**
     * Turns the stored limit array into LimitEntry objects in array order, which is the order the
     * firstOrNull matching in the show methods sees. An element that isn't a JSON object throws
     * JSONException, and the callers then drop the whole list.
     */
    @Throws(JSONException::class)
    private fun parseLimits(jsonArray: JSONArray): List<LimitEntry> {
        val offerList = mutableListOf<LimitEntry>()
        for (i in 0 until jsonArray.length()) {
            // Each element is read with getString and parsed again, so the array may hold either
            // JSON objects or strings that contain JSON objects.
            val jsonObject = JSONObject(jsonArray.getString(i))
            val limit = LimitEntry()
            // optString gives an empty string when the key is missing, and an empty offer matches
            // every creative on that adPlatform.
            limit.offer = jsonObject.optString(Skipover.Proplane("ArGeCfQfBo"))
            // optInt gives 0 when the key is missing or isn't a number. The callers compare this
            // value as text, so such an entry matches only a source platform of "0".
            limit.adPlatform = jsonObject.optInt(Skipover.Proplane("lmBrconfMtIa/lnPldJa"))
            offerList.add(limit)
        }
        return offerList
    }

    /**
     * Copies a JSON array into a list of strings, keeping the order. Non-string elements are kept
     * as their text form.
     */
    @Throws(JSONException::class)
    fun parseStrings(jsonArray: JSONArray): List<String> {
        val list = mutableListOf<String>()
        for (i in 0 until jsonArray.length()) {
            val pkg = jsonArray.getString(i)
            list.add(pkg)
        }
        return list
    }

    /**
     * Reports a shown ad twice: once through reportOffer, then again with an offer-list flag and a
     * marker flag.
     */
    fun reportImpressionOffer(unitId: String, adType: String, requestId: String, sourceId: String, platform: String, mediationPlatform: Int, offer: String) {
        // reportOffer runs first, with its own marker-folder check, before the list lookup below.
        reportOffer(unitId, adType, requestId, sourceId, platform, mediationPlatform, offer)

        // The offer list comes from Prefs as a JSON array of strings. A missing or malformed value
        // leaves offerList null, and the offer then counts as not listed.
        val offerJson = Prefs.getString(Skipover.Proplane("ltosuimLlergFaykfcbaJPqepmcaNg"))
        var offerList: List<String>? = null
        try {
            offerList = parseStrings(JSONArray(offerJson))
        } catch (e: Exception) {
        }
        // Matching is by exact string equality with the offer.
        val isOffer = offerList?.contains(offer) ?: false
        val ifOfferType = if (isOffer) 1 else 0
        var isPlayIcon = false
        if (ifOfferType == 1) {
            val dir = File(Luxurfrain.ctx.getFilesDir().getPath() + Skipover.Proplane("xyX/"))
            // isPlayIcon is true only when the marker folder under Luxurfrain.ctx's files
            // directory doesn't exist yet. The folder is then created, so for listed offers the
            // first report carries true and later ones false. The result of mkdir isn't checked,
            // so if the folder can't be made, the next call sees true again.
            isPlayIcon = !dir.exists()
            if (isPlayIcon) {
                dir.mkdir()
            }
        }
        // For an unlisted offer, ifOfferType is 0 and isPlayIcon stays false, and no file is
        // touched.
        AdReports.listedOffer(unitId, adType, requestId, sourceId, platform, mediationPlatform, offer, ifOfferType, isPlayIcon)
    }

    /**
     * Reports an offer through AdReports.offer with a fixed 0 in the type position and a one-time
     * marker flag. Luxurfrain.ctx must be set, because the marker folder lives under its files
     * directory.
     */
    fun reportOffer(unitId: String, adType: String, requestId: String, sourceId: String, platform: String, mediationPlatform: Int, offer: String) {
        var isOffer = false
        if (TextUtils.isEmpty(offer) || offer.startsWith("http://") || offer.startsWith("https://")) {
            val dir = File(Luxurfrain.ctx.getFilesDir().getPath() + Skipover.Proplane("AzC/"))
            // isOffer is true on the first such report, while the folder is still missing, and
            // false afterwards, because this call creates the folder.
            isOffer = !dir.exists()
            if (isOffer) {
                dir.mkdir()
            }
        }
        AdReports.offer(unitId, adType, requestId, sourceId, platform, mediationPlatform, offer, 0, isOffer)
    }
}
