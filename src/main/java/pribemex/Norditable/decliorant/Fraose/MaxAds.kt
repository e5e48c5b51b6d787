/*
 * Routes the SDK's MAX calls for splash, banner, interstitial, rewarded and combination ads to
 * per-placement wrapper objects kept in plain HashMaps. Load calls create a wrapper with getOrPut
 * and delegate to it. Ready checks and shows look the wrapper up without creating one. Banners
 * have no separate load step, because showBanner loads the banner and places its view in one call.
 * The maps are unsynchronized and are never emptied, so wrappers live as long as the process.
 */
package pribemex.Norditable.decliorant.Fraose

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.meta.lazysdk.sdk.listener.BannerShowListener
import com.meta.lazysdk.sdk.listener.CombinationLoadListener
import com.meta.lazysdk.sdk.listener.CombinationShowListener
import com.meta.lazysdk.sdk.listener.InterstitialLoadListener
import com.meta.lazysdk.sdk.listener.InterstitialShowListener
import com.meta.lazysdk.sdk.listener.RewardLoadListener
import com.meta.lazysdk.sdk.listener.RewardShowListener
import com.meta.lazysdk.sdk.listener.SplashLoadListener
import com.meta.lazysdk.sdk.listener.SplashShowListener

/**
 * AppLovin MAX (platform 3): one wrapper per placement, made on its first load. Ready and show only
 * find wrappers made by a load; with none, ready is false and show fails with "-1", "no ready".
 */
object MaxAds {
    private val splashAds = HashMap<String, MaxSplash>()
    private val bannerAds = HashMap<String, MaxBanner>()
    private val interstitialAds = HashMap<String, MaxInterstitial>()
    private val rewardAds = HashMap<String, MaxRewarded>()
    // Keyed by the pair "interstitialId-rewardId".
    private val combinationAds = HashMap<String, MaxCombination>()

    // Splash
    fun loadSplash(context: Context, placementId: String, loadListener: SplashLoadListener?) {
        // getOrPut keeps the first wrapper made for a placement, so later loads reuse its state.
        val splashAd = splashAds.getOrPut(placementId) { MaxSplash(placementId) }
        // A ready ad answers the listener at once; it is not loaded again.
        if (loadListener != null && splashAd.isAdReady()) {
            splashAd.addLoadListener(loadListener)
        } else {
            // A null listener always takes this branch, so the splash loads again even when one is
            // ready.
            splashAd.load(context, placementId, loadListener)
        }
    }

    fun isSplashReady(placementId: String): Boolean = splashAds[placementId]?.isAdReady() ?: false

    fun showSplash(viewGroup: ViewGroup, placementId: String, reload: Boolean, showListener: SplashShowListener) {
        // The reload flag is passed to the wrapper unchanged; this object never reloads on its
        // own.
        splashAds[placementId]?.showAd(viewGroup, reload, showListener)
            ?: showListener.onAdShowFail("-1", "no ready")
    }

    // Banner
    fun showBanner(activity: Activity, viewGroup: ViewGroup, placementId: String, adWidthPx: Int, showListener: BannerShowListener?) {
        // Each call builds a new banner view inside the reused MaxBanner, replacing whatever the
        // container showed.
        bannerAds.getOrPut(placementId) { MaxBanner(placementId) }
            .load(activity, viewGroup, placementId, adWidthPx, showListener)
    }

    // Interstitial
    fun loadInterstitial(context: Context, placementId: String, loadListener: InterstitialLoadListener?) {
        // Unlike splash, interstitial and reward loads always call load, even when an ad is
        // already ready.
        interstitialAds.getOrPut(placementId) { MaxInterstitial(placementId) }.load(context, placementId, loadListener)
    }

    fun isInterstitialReady(placementId: String): Boolean = interstitialAds[placementId]?.isAdReady() ?: false

    fun showInterstitial(activity: Activity, placementId: String, reload: Boolean, showListener: InterstitialShowListener) {
        interstitialAds[placementId]?.showAd(activity, reload, showListener)
            ?: showListener.onAdShowFail("-1", "no ready")
    }

    // Reward
    fun loadReward(context: Context, placementId: String, loadListener: RewardLoadListener?) {
        rewardAds.getOrPut(placementId) { MaxRewarded(placementId) }.load(context, placementId, loadListener)
    }

    fun isRewardReady(placementId: String): Boolean = rewardAds[placementId]?.isAdReady() ?: false

    fun showReward(activity: Activity, placementId: String, reload: Boolean, showListener: RewardShowListener) {
        rewardAds[placementId]?.showAd(activity, reload, showListener)
            ?: showListener.onAdShowFail("-1", "no ready")
    }

    // Combination of an interstitial and a reward placement
    fun loadCombination(context: Context, interstitialId: String, rewardId: String, loadListener: CombinationLoadListener?) {
        // The wrapper gets only rewardId when it is created, and the interstitial id is passed on
        // every load. For ids "i1" and "r1" the key is "i1-r1".
        combinationAds.getOrPut("$interstitialId-$rewardId") { MaxCombination(rewardId) }
            .load(context, interstitialId, rewardId, loadListener)
    }

    /**
     * Uses the same key format as loadCombination, so the two ids must be given in the same order.
     */
    fun isCombinationReady(interstitialId: String, rewardId: String): Boolean =
        combinationAds["$interstitialId-$rewardId"]?.isAdReady() ?: false

    fun showCombination(activity: Activity, interstitialId: String, rewardId: String, reload: Boolean, showListener: CombinationShowListener) {
        combinationAds["$interstitialId-$rewardId"]?.showAd(activity, reload, showListener)
            ?: showListener.onAdShowFail("-1", "no ready")
    }
}
