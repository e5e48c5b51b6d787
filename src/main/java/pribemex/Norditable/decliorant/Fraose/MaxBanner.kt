/*
 * Loads one MAX banner and places it in a given container, reporting each step through MaxReports
 * and the caller's BannerShowListener. load records the placement and builds a MaxAdView, sized to
 * adWidthPx when that is positive. It then attaches the ad and revenue listeners, sends a load
 * request report for platform 3, starts the load and swaps the view into the container.
 */
package pribemex.Norditable.decliorant.Fraose

import android.app.Activity
import android.view.ViewGroup

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.meta.lazysdk.sdk.listener.BannerShowListener

import pribemex.Norditable.decliorant.triull.adeate.AdReports

/**
 * One MAX banner placement. Each load builds a new banner view and puts it in the container.
 */
class MaxBanner(placementId: String) {
    var placementId: String = placementId
        private set
    /**
     * Every report sent from this class carries ad type "0".
     */
    private val adType = "0"

    fun load(
        activity: Activity,
        viewGroup: ViewGroup,
        placementId: String,
        adWidthPx: Int,
        showListener: BannerShowListener?,
    ) {
        // The placement passed to load overwrites the one given at construction.
        this.placementId = placementId
        val adView = MaxAdView(placementId, activity)
        // A zero or negative width sets no layout params here, so the view keeps its default
        // layout.
        if (adWidthPx > 0) {
            adView.layoutParams = ViewGroup.LayoutParams(adWidthPx, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        adView.setListener(object : MaxAdViewAdListener {
            // A banner is on screen once it loads: MAX calls onAdDisplayed for full-screen ads only.
            override fun onAdLoaded(ad: MaxAd) {
                MaxReports.loaded(placementId, adType, ad)
                MaxReports.shown(placementId, adType, ad, withVocaft = false)
                showListener?.onAdShow()
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                MaxReports.loadFailed(placementId, adType, error)
                // As with the other banners, a load failure reaches the caller as a show failure.
                showListener?.onAdShowFail(error.code.toString(), error.message ?: "")
            }

            override fun onAdDisplayed(ad: MaxAd) {
            }

            override fun onAdClicked(ad: MaxAd) {
                MaxReports.clicked(placementId, adType, ad)
                showListener?.onAdClick()
            }

            override fun onAdHidden(ad: MaxAd) {
                MaxReports.closed(placementId, adType, ad)
                showListener?.onAdClose()
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                MaxReports.showFailed(placementId, adType, error)
                showListener?.onAdShowFail(error.code.toString(), error.message ?: "")
            }
        })
        // Revenue events are reported on their own, separate from the load and show callbacks.
        adView.setRevenueListener { ad -> MaxReports.revenuePaid(placementId, adType, ad) }
        AdReports.loadRequest(placementId, adType, 3)
        adView.loadAd()
        // The new banner replaces whatever the container held before.
        viewGroup.removeAllViews()
        // The view is added right after loadAd and before any ad arrives, so the container holds
        // the banner while it loads.
        viewGroup.addView(adView)
    }
}
