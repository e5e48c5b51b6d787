/*
 * Loads a TopOn banner straight into a container. Each call builds a new ATBannerView, sizes it,
 * and attaches a listener that reports through TopOnReports and forwards to the show listener. It
 * then records a load request for platform 2, starts the load, and swaps the view into the
 * container. Only placementId is kept between calls, so an earlier view is not referenced once it
 * is removed.
 */
package pribemex.Norditable.decliorant.Fraose

import android.app.Activity
import android.view.ViewGroup

import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.meta.lazysdk.sdk.listener.BannerShowListener

import pribemex.Norditable.decliorant.triull.adeate.AdReports

/**
 * One TopOn banner placement. Each load builds a new banner view and puts it in the container.
 */
class TopOnBanner(placementId: String) {
    var placementId: String = placementId
        private set
    private val adType = "0"

    fun load(
        activity: Activity,
        viewGroup: ViewGroup,
        placementId: String,
        adWidthPx: Int,
        showListener: BannerShowListener?,
    ) {
        this.placementId = placementId
        val bannerView = ATBannerView(activity)
        bannerView.setPlacementId(placementId)
        // A width of zero or less leaves the layout params unset, so the container's default
        // params apply on addView.
        if (adWidthPx > 0) {
            bannerView.layoutParams = ViewGroup.LayoutParams(adWidthPx, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        bannerView.setBannerAdListener(object : ATBannerListener {
            override fun onBannerLoaded() {
                // This callback carries no ad info, so it is read from the view's load status.
                TopOnReports.loaded(placementId, adType, bannerView.checkAdStatus()?.aTTopAdInfo)
            }

            override fun onBannerFailed(p0: AdError?) {
                TopOnReports.loadFailed(placementId, adType, p0)
                // As with the other banners, a load failure reaches the caller as a show failure.
                showListener?.onAdShowFail(p0?.code ?: "", p0?.desc ?: "")
            }

            override fun onBannerShow(p0: ATAdInfo?) {
                // The shown report is made with withVocaft set to false.
                TopOnReports.shown(placementId, adType, p0, withVocaft = false)
                showListener?.onAdShow()
            }

            override fun onBannerClicked(p0: ATAdInfo?) {
                TopOnReports.clicked(placementId, adType, p0)
                showListener?.onAdClick()
            }

            override fun onBannerClose(p0: ATAdInfo?) {
                TopOnReports.closed(placementId, adType, p0)
                showListener?.onAdClose()
            }
        })
        // 2 is the TopOn platform number.
        AdReports.loadRequest(placementId, adType, 2)
        // The load starts before the view is attached, and its callbacks arrive later through the
        // listener.
        bannerView.loadAd()
        // The new banner replaces whatever the container held before.
        viewGroup.removeAllViews()
        viewGroup.addView(bannerView)
    }
}
