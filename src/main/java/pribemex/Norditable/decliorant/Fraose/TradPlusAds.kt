/*
 * Keeps TradPlus wrappers in one map per ad format and forwards each load, ready check and show to
 * the wrapper found there. The same object also handles impression revenue for both TopOn and
 * TradPlus. Each impression is logged on its own through Trolly.scrate with one thousandth of its
 * eCPM as the value. That same value is added to a running total stored in Prefs. Once the total
 * reaches 0.01, it is logged through Trolly.Attenclue and reset to zero.
 */
package pribemex.Norditable.decliorant.Fraose

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup

import com.anythink.core.api.ATAdInfo
import com.google.firebase.analytics.FirebaseAnalytics
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.BannerShowListener
import com.meta.lazysdk.sdk.listener.CombinationLoadListener
import com.meta.lazysdk.sdk.listener.CombinationShowListener
import com.meta.lazysdk.sdk.listener.InterstitialLoadListener
import com.meta.lazysdk.sdk.listener.InterstitialShowListener
import com.meta.lazysdk.sdk.listener.RewardLoadListener
import com.meta.lazysdk.sdk.listener.RewardShowListener
import com.meta.lazysdk.sdk.listener.SplashLoadListener
import com.meta.lazysdk.sdk.listener.SplashShowListener
import com.tradplus.ads.base.bean.TPAdInfo

import pribemex.Norditable.decliorant.Irrion.Prefs
import pribemex.Norditable.decliorant.triull.overwift.Trolly

/**
 * TradPlus (platform 4): one wrapper per placement, made on its first load. Ready and show only
 * find wrappers made by a load; with none, ready is false and show fails with "-1", "no ready".
 * Also holds the impression revenue hooks of TopOn and TradPlus.
 */
object TradPlusAds {
    /**
     * Entries are never removed, so a wrapper lasts as long as this object.
     */
    private val splashAds = HashMap<String, TradPlusSplash>()
    private val bannerAds = HashMap<String, TradPlusBanner>()
    private val interstitialAds = HashMap<String, TradPlusInterstitial>()
    private val rewardAds = HashMap<String, TradPlusReward>()
    // Keyed by the pair "interstitialId-rewardId".
    private val combinationAds = HashMap<String, TradPlusCombination>()

    // Splash
    fun loadSplash(context: Context, placementId: String, loadListener: SplashLoadListener?) {
        val splashAd = splashAds.getOrPut(placementId) { TradPlusSplash(placementId) }
        // A ready ad answers the listener at once; it is not loaded again.
        if (loadListener != null && splashAd.isAdReady()) {
            splashAd.addLoadListener(loadListener)
        } else {
            // A null listener always leads to a load call, even when an ad is ready.
            splashAd.load(context, placementId, loadListener)
        }
    }

    fun isSplashReady(placementId: String): Boolean = splashAds[placementId]?.isAdReady() ?: false

    fun showSplash(viewGroup: ViewGroup, placementId: String, reload: Boolean, showListener: SplashShowListener) {
        // When no wrapper exists, the listener is told "-1" and "no ready" directly.
        splashAds[placementId]?.showAd(viewGroup, reload, showListener)
            ?: showListener.onAdShowFail("-1", "no ready")
    }

    // Banner
    fun showBanner(activity: Activity, viewGroup: ViewGroup, placementId: String, adWidthPx: Int, showListener: BannerShowListener?) {
        // Banners have no separate load step; every show goes through the wrapper's load with the
        // given container and width.
        bannerAds.getOrPut(placementId) { TradPlusBanner(placementId) }
            .load(activity, viewGroup, placementId, adWidthPx, showListener)
    }

    // Interstitial
    fun loadInterstitial(context: Context, placementId: String, loadListener: InterstitialLoadListener?) {
        // There is no ready short-cut here as there is for splash and reward; load is always
        // called.
        interstitialAds.getOrPut(placementId) { TradPlusInterstitial(placementId) }.load(context, placementId, loadListener)
    }

    /**
     * On this wrapper readiness is read as a property, not called as a method.
     */
    fun isInterstitialReady(placementId: String): Boolean = interstitialAds[placementId]?.isAdReady ?: false

    fun showInterstitial(activity: Activity, placementId: String, reload: Boolean, showListener: InterstitialShowListener) {
        interstitialAds[placementId]?.showAd(activity, reload, showListener)
            ?: showListener.onAdShowFail("-1", "no ready")
    }

    // Reward
    fun loadReward(context: Context, placementId: String, loadListener: RewardLoadListener?) {
        val rewardAd = rewardAds.getOrPut(placementId) { TradPlusReward(placementId) }
        // A ready ad answers the listener at once; it is not loaded again.
        if (loadListener != null && rewardAd.isAdReady()) {
            rewardAd.addLoadListener(loadListener)
        } else {
            rewardAd.load(context, placementId, loadListener)
        }
    }

    fun isRewardReady(placementId: String): Boolean = rewardAds[placementId]?.isAdReady() ?: false

    fun showReward(activity: Activity, placementId: String, reload: Boolean, showListener: RewardShowListener) {
        rewardAds[placementId]?.showAd(activity, reload, showListener)
            ?: showListener.onAdShowFail("-1", "no ready")
    }

    // Combination of an interstitial and a reward placement
    fun loadCombination(context: Context, interstitialId: String, rewardId: String, loadListener: CombinationLoadListener?) {
        // The wrapper is built with the reward id only; both ids are passed on each load. For
        // example, ids "a" and "b" use the key "a-b".
        combinationAds.getOrPut("$interstitialId-$rewardId") { TradPlusCombination(rewardId) }
            .load(context, interstitialId, rewardId, loadListener)
    }

    fun isCombinationReady(interstitialId: String, rewardId: String): Boolean =
        combinationAds["$interstitialId-$rewardId"]?.isAdReady() ?: false

    fun showCombination(activity: Activity, interstitialId: String, rewardId: String, reload: Boolean, showListener: CombinationShowListener) {
        combinationAds["$interstitialId-$rewardId"]?.showAd(activity, reload, showListener)
            ?: showListener.onAdShowFail("-1", "no ready")
    }

    // Revenue of one TopOn impression
    fun logTopOnRevenue(adInfo: ATAdInfo?) {
        // Uses the ad's own currency and the TopOn placement id as the ad unit name.
        if (adInfo == null) return
        Trolly.scrate(
            revenueBundle(
                adInfo.ecpm, adInfo.currency,
                AdPlatform.getTopOnAdSource(adInfo.networkFirmId.toString()), adInfo.topOnPlacementId
            )
        )
    }

    // Revenue of one TradPlus impression; TradPlus reports in USD
    fun logTradPlusRevenue(adInfo: TPAdInfo?) {
        if (adInfo == null) return
        // The currency is fixed to USD, and a missing network id falls back to "-1" before the ad
        // source lookup.
        Trolly.scrate(
            revenueBundle(
                tradPlusEcpm(adInfo), "USD",
                AdPlatform.getTPAdSource(adInfo.adNetworkId ?: "-1"), adInfo.tpAdUnitId
            )
        )
    }

    fun addTopOnRevenue(adInfo: ATAdInfo?) {
        if (adInfo == null) return
        // Adds the raw eCPM; addRevenue divides it by 1000.
        addRevenue(adInfo.ecpm)
    }

    fun addTradPlusRevenue(adInfo: TPAdInfo?) {
        if (adInfo == null) return
        addRevenue(tradPlusEcpm(adInfo))
    }

    // TradPlus gives the eCPM as text.
    private fun tradPlusEcpm(adInfo: TPAdInfo): Double = adInfo.ecpm?.toDouble() ?: 0.0

    // An eCPM is the price of 1000 impressions, so one impression earns ecpm / 1000.
    private fun revenueBundle(ecpm: Double, currency: String?, adSource: String, adUnitName: String?): Bundle =
        Bundle().apply {
            // For example, an eCPM of 2.5 gives a value of 0.0025 for this one impression.
            putDouble(FirebaseAnalytics.Param.VALUE, ecpm / 1000)
            putString(FirebaseAnalytics.Param.CURRENCY, currency)
            putString(FirebaseAnalytics.Param.AD_SOURCE, adSource)
            putString(FirebaseAnalytics.Param.AD_UNIT_NAME, adUnitName)
        }

    // The revenue adds up until the total reaches 0.01, which is then logged once and cleared.
    private fun addRevenue(ecpm: Double) {
        // For example, three impressions at an eCPM of 4.0 add 0.004 each. The third brings the
        // total to 0.012, which is logged and cleared.
        Prefs.addToRevenueTotal((ecpm / 1000).toFloat())
        val total = Prefs.revenueTotal()
        if (total >= 0.01f) {
            // The whole total is logged, including any amount above 0.01, before it is reset.
            Trolly.Attenclue(totalRevenueBundle(total))
            Prefs.resetRevenueTotal()
        }
    }

    private fun totalRevenueBundle(total: Float): Bundle =
        Bundle().apply {
            // The total is always reported in USD, even when the TopOn impressions that fed it
            // carried another currency.
            putDouble(FirebaseAnalytics.Param.VALUE, total.toDouble())
            putString(FirebaseAnalytics.Param.CURRENCY, "USD")
        }
}
