/*
 * Shows a TradPlus banner inside a caller's ViewGroup and reports what happens to it. Each load
 * call builds a new TPBanner, may set its width, attaches an ad listener and a layer listener,
 * reports the request, starts the load and swaps the banner into the container. The ad listener
 * turns SDK events into AdReports calls, LoadedAds bookkeeping, revenue logging and calls on the
 * optional BannerShowListener; the layer listener mostly logs. Two fields carry state from one
 * call to the next: isBusy turns away a new load while one is outstanding, and retryCount drives
 * the delayed retries after a failed load.
 */
package pribemex.Norditable.decliorant.Fraose

import android.app.Activity
import android.view.ViewGroup

import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.BannerShowListener
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.LoadAdEveryLayerListener
import com.tradplus.ads.open.banner.BannerAdListener
import com.tradplus.ads.open.banner.TPBanner

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import pribemex.Norditable.decliorant.Fraose.Premieerform.AdImpressions
import pribemex.Norditable.decliorant.Irrion.SdkLog
import pribemex.Norditable.decliorant.Irrion.Dimensions
import pribemex.Norditable.decliorant.Irrion.Skipover
import pribemex.Norditable.decliorant.triull.adeate.AdReports

class TradPlusBanner(placementId: String) {

    /**
     * Holds the id from the constructor until the first load call, which overwrites it even when
     * that call is then turned away as busy.
     */
    var placementId = placementId
        private set

    /**
     * Counts reloads after load failures; cleared only by resetTry, which a successful load calls.
     */
    private var retryCount = 0
    /**
     * With a limit of 3, one call to load can make at most 4 load attempts: the first one plus 3
     * retries.
     */
    private val maxRetries = 3
    /**
     * Set to true right before loadAd and set back to false by the loaded, impression,
     * load-failure and close callbacks. While it is true, load returns after updating placementId
     * and leaves the current banner and container as they are.
     */
    private var isBusy = false
    private var banner: TPBanner? = null
    /**
     * Passed as the second argument to every AdReports report from this class.
     */
    val adType = "0"

    /**
     * Public, so a caller can also restart the budget before a fresh load; the next load is then
     * reported as a first request rather than a retry.
     */
    fun resetTry() {
        retryCount = 0
    }

    /**
     * Must run on the main thread, because it ends by changing the container's views; the delayed
     * retry keeps to this by launching on Dispatchers.Main. The callbacks of the new banner
     * capture the activity, container, id, width and listener given here, and every retry passes
     * them on unchanged.
     */
    fun load(
        activity: Activity,
        viewGroup: ViewGroup,
        placementId: String,
        adWidthPx: Int,
        showListener: BannerShowListener?,
    ) {
        // The callbacks below use the placementId parameter, not this property. A retry passes the
        // same value back in, so both stay the same.
        this.placementId = placementId
        if (isBusy) {
            SdkLog.log(Skipover.Proplane("Eggnzi/dKagoZlV lpRoOtosq.XdMAKrdeSnPnFaYB"))
            return
        }
        // Each call, retries included, builds a new TPBanner and replaces the one held before.
        banner = TPBanner(activity)
        // The width parameter is set only for a positive width. Otherwise no custom params are
        // set.
        if (adWidthPx > 0) {
            // The width goes in under the key "width" as a dp value, converted from pixels by
            // Dimensions.pxToDp using the activity.
            val map = HashMap<String, Any>()
            map["width"] = Dimensions.pxToDp(activity, adWidthPx.toFloat())
            banner?.setCustomParams(map)
        }
        banner?.setAdListener(object : BannerAdListener() {
            override fun onAdLoaded(p0: TPAdInfo?) {
                super.onAdLoaded(p0)
                resetTry()
                SdkLog.log(Skipover.Proplane("PdSesdYaVowLQdMAfnXoR.EdhAHrpexnBnFaQB"))

                // Cleared here so that a later load call, for example one that refreshes the
                // banner, is not turned away as busy.
                isBusy = false

                // 4 is passed as the ad-type argument in every report from this class.
                val offer = LoadedAds.offer(p0?.adSourceId ?: "", 4)
                // recordTradPlus is called only when offer gives an empty key and there is ad info to
                // pass.
                if(offer.isEmpty() && p0 != null){
                    LoadedAds.recordTradPlus(placementId, p0)
                }

                // The loaded report carries the request id, the source id, the network mapped
                // through AdPlatform.getTPAdSource ("-1" when there is no network id), the eCPM
                // with "0" as its default, and the offer found above.
                AdReports.loaded(
                    placementId,
                    adType,
                    p0?.requestId ?: "",
                    p0?.adSourceId ?: "",
                    AdPlatform.getTPAdSource(p0?.adNetworkId?:"-1"),
                    4,
                    p0?.ecpm ?: "0",
                    p0?.ecpmPrecision ?: "",
                    offer
                )
            }

            override fun onAdClicked(p0: TPAdInfo?) {
                super.onAdClicked(p0)
                AdReports.clicked(
                    placementId,
                    adType,
                    p0?.requestId ?: "",
                    AdPlatform.getTPAdSource(p0?.adNetworkId?:"-1"),
                    4,
                    LoadedAds.offer(p0?.adSourceId ?: "", 4)
                )

                // The listener hears of the click only after the click report has been sent.
                showListener?.onAdClick()
            }

            override fun onAdImpression(p0: TPAdInfo?) {
                super.onAdImpression(p0)
                SdkLog.log(Skipover.Proplane("mntogiVs/sneUrhpqmaIHd.Ahncoc..duAUrUeJnGntaGB"))

                // The impression also clears isBusy, so the busy state ends on either a loaded or
                // an impression callback.
                isBusy = false
                AdReports.revenue(
                    placementId,
                    adType,
                    AdPlatform.getTPAdSource(p0?.adNetworkId?:"-1"),
                    4,
                    p0?.ecpm ?: "0",
                    p0?.ecpmPrecision ?: ""
                )

                AdReports.shown(
                    placementId,
                    adType,
                    p0?.requestId ?: "",
                    p0?.adSourceId ?: "",
                    AdPlatform.getTPAdSource(p0?.adNetworkId?:"-1"),
                    4,
                    p0?.ecpm ?: "0",
                    p0?.ecpmPrecision ?: "",
                    LoadedAds.offer(p0?.adSourceId ?: "", 4)
                )
                // The same ad info is passed to TradPlusAds twice, once for logging and once for
                // adding revenue, and then to AdImpressions.
                TradPlusAds.logTradPlusRevenue(p0)
                TradPlusAds.addTradPlusRevenue(p0)
                AdImpressions.logTradPlus(p0)

                // Called after all the impression reports, and before the listener hears onAdShow.
                LoadedAds.dropAdInfo(placementId, p0?.adSourceId ?: "", 4)

                showListener?.onAdShow()
            }

            override fun onAdShowFailed(p0: TPAdError?, p1: TPAdInfo?) {
                super.onAdShowFailed(p0, p1)
                SdkLog.log(Skipover.Proplane("CrXoprgrtEGokeEdQiTVpdYAtntoj.AdcAerYe/nonMaKB"))
                AdReports.showFailed(
                    placementId,
                    adType,
                    4,
                    p0?.errorCode?.toString() ?: "",
                    p0?.errorMsg ?: ""
                )

                // A show failure neither clears isBusy nor retries; only load failures lead to a
                // retry.
                showListener?.onAdShowFail(
                    p0?.errorCode?.toString() ?: "",
                    p0?.errorMsg ?: ""
                )
            }

            override fun onAdLoadFailed(p0: TPAdError?) {
                super.onAdLoadFailed(p0)
                SdkLog.log(
                    Skipover.Proplane("N:kdReDliiHapFHduAKnTox.JdYAQraeJnVnhaPB") + p0?.errorMsg
                )

                // Cleared before the retry is scheduled, because otherwise the delayed load would
                // hit the busy guard and return without loading.
                isBusy = false

                // Retry after a short delay until the retry limit is reached
                if (retryCount < maxRetries) {
                    // Trace with the limit of 3: failures at counts 0, 1 and 2 raise it to 1, 2
                    // and 3. Each of them schedules a reload, reported as retryRequest "1", "2" or
                    // "3". A failure at count 3 goes to loadFailed instead.
                    retryCount++
                    AdReports.loadRetry(
                        placementId,
                        adType,
                        4,
                        p0?.errorCode?.toString() ?: "",
                        p0?.errorMsg ?: ""
                    )
                    // A fresh scope is made for each retry and is not stored, so this class cannot
                    // cancel a pending reload. The reload runs 2000 ms later with the same
                    // activity, container, id, width and listener.
                    val scope = CoroutineScope(Dispatchers.Main)
                    scope.launch {
                        delay(2000)
                        load(
                            activity,
                            viewGroup,
                            placementId,
                            adWidthPx,
                            showListener
                        )
                    }
                } else {
                    // Reached after the fourth failed attempt in a row. retryCount stays at 3
                    // until a successful load resets it, so a later load call is reported as retry
                    // "3", and if that load fails it comes straight here.
                    AdReports.loadFailed(
                        placementId,
                        adType,
                        4,
                        p0?.errorCode?.toString() ?: "",
                        p0?.errorMsg ?: ""
                    )

                    // This uses the same callback as a show failure, so the listener cannot tell a
                    // final load failure from a show failure.
                    showListener?.onAdShowFail(
                        p0?.errorCode?.toString() ?: "",
                        p0?.errorMsg ?: ""
                    )
                }
            }

            override fun onAdClosed(p0: TPAdInfo?) {
                super.onAdClosed(p0)
                SdkLog.log(Skipover.Proplane("UdbewscoilHCQdHAanxow.XdPA.roeonPnlavB"))
                // On close the offer entry for this source is dropped; the impression callback
                // earlier dropped the ad info for the placement.
                LoadedAds.dropOffer(p0?.adSourceId ?: "", 4)

                // Closing ends the busy state as well.
                isBusy = false
                AdReports.closed(
                    placementId,
                    adType,
                    AdPlatform.getTPAdSource(p0?.adNetworkId?:"-1"),
                    4
                )
                showListener?.onAdClose()
            }
        })
        banner?.setAllAdLoadListener(object : LoadAdEveryLayerListener {
            override fun onAdAllLoaded(p0: Boolean) {
                SdkLog.log(Skipover.Proplane("f TdeewdiaPokL.lplEAxdpA/nool.gdIAPrReOnmn.auB") + p0)
                // The allLayersLoaded report is sent only when the SDK reports a true result.
                if(p0){
                    AdReports.allLayersLoaded(placementId, adType, 4)
                }
            }

            override fun oneLayerLoadFailed(p0: TPAdError?, p1: TPAdInfo?) {
                SdkLog.log(
                    Skipover.Proplane("PdGeBlaiAaLFpdFa.ouLbrkeMyEayLVeEneoz.qdSAAroeunYnaahB") + p0?.errorMsg
                )
            }

            override fun oneLayerLoaded(p0: TPAdInfo?) {
                SdkLog.log(Skipover.Proplane("sdqeOdCaLoLLkrKeWyuagLveknqow.idOAArgeLnXnuaMB"))
            }

            override fun onAdStartLoad(p0: String?) {
                SdkLog.log(Skipover.Proplane("cdoaZoQLGtdroautqSmdbAxnwoT.DdTArrkeRnonKaVB"))
                // startLoad is reported when the SDK signals the start. It comes on top of the
                // loadRequest or retryRequest sent before loadAd.
                AdReports.startLoad(
                    placementId,
                    adType,
                )
            }

            override fun oneLayerLoadStart(p0: TPAdInfo?) {
                SdkLog.log(Skipover.Proplane("ZtqrBatthSedWaXobLzr.eTyhaBLSeSnUoQ.udpAhrBeKnsnRazB"))
            }

            override fun onBiddingStart(p0: TPAdInfo?) {
                SdkLog.log(Skipover.Proplane("NtJrPaYtaSJgNnxigdedxiWBCnPoz.fdWASrte.nFnnaqB"))
            }

            override fun onBiddingEnd(p0: TPAdInfo?, p1: TPAdError?) {
                SdkLog.log(
                    Skipover.Proplane("WdFnDENg.nWisdbddiiBKnZoL.jdtAyrVehnDnraSB") + p1?.errorMsg
                )
            }

            override fun onAdIsLoading(p0: String?) {
                SdkLog.log(Skipover.Proplane("kgxnii/daatoJLGs/ImdAAdnmoi.ldHASrEelnonUamB"))
            }
        })

        banner?.let {
            SdkLog.log(Skipover.Proplane("JdxaioAlR.AtPryaZtKse.ndFAcrIe/nXnJacB"))
            // A zero count marks the first attempt. Retries report their attempt number as a
            // string, from "1" to "3".
            if (retryCount == 0) {
                AdReports.loadRequest(placementId, adType, 4)
            } else {
                AdReports.retryRequest(placementId, adType, 4, retryCount.toString())
            }
            isBusy = true
            // Loads by the id passed to this call.
            it.loadAd(placementId)
            // The new banner replaces whatever the container held before, including the banner
            // from an earlier attempt.
            viewGroup.removeAllViews()
            // The banner view goes into the container after loadAd has been called, so it is
            // placed there while its load is still running.
            viewGroup.addView(it)
        }
    }

}
