/*
 * Wraps one TopOn splash placement and retries failed loads. A load timeout or a no-ad error
 * starts another attempt until maxRetry is used up. After that, the current loadListener and every
 * stored listener hear the failure. Each load builds a fresh ATSplashAdListener, but it is
 * attached only when the ATSplashAd is created, with a 10000 ms timeout. The callbacks report
 * straight to AdReports with platform 2 and pass the ad's currency where the other TopOn wrappers
 * pass ecpmPrecision. showAd puts a ready ad into a container, and dismissing it discards the ad
 * and may reload.
 */
package pribemex.Norditable.decliorant.Fraose

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.SplashLoadListener
import com.meta.lazysdk.sdk.listener.SplashShowListener

import pribemex.Norditable.decliorant.Fraose.Premieerform.AdImpressions
import pribemex.Norditable.decliorant.Irrion.SdkLog
import pribemex.Norditable.decliorant.Irrion.Skipover
import pribemex.Norditable.decliorant.triull.adeate.AdReports

class TopOnSplash(placementId: String) {

    /**
     * Set only by a showAd that finds a ready ad, and read when the ad is dismissed.
     */
    private var needReload = false
    private var splashAd: ATSplashAd? = null

    var placementId = placementId
        private set
    /**
     * Set when loadAd starts and cleared by every callback, including show and dismiss.
     */
    private var isLoading = false

    //The maximum number of retries after a load timeout or load failure
    private val maxRetry = 3
    /**
     * Counts retries since the last success or resetTry; it never exceeds maxRetry.
     */
    private var retryCount = 0
    /**
     * A fixed literal here, unlike the other TopOn wrappers, which get their type from
     * Skipover.herolt.
     */
    private val adType = "5"
    /**
     * Replaced on every load call, including retries and the reload after a dismiss.
     */
    private var loadListener: SplashLoadListener? = null
    private var showListener: SplashShowListener? = null
    /**
     * Extra listeners kept apart from loadListener; each hears every load success and final
     * failure until it is removed.
     */
    private val loadListeners = mutableListOf<SplashLoadListener>()
    fun addLoadListener(listener: SplashLoadListener) {
        // Once more than 20 listeners are held, the oldest is dropped before adding, so the list
        // stays near 20 and a forgotten listener cannot pile up. Eviction runs even when the new
        // listener is answered at once.
        if (loadListeners.size > 20) {
            loadListeners.removeAt(0)
        }
        // A ready ad answers the listener at once and does not store it. Only pending listeners
        // are kept.
        if (isAdReady()) {
            //The advertisement is ready, callback
            listener.onSplashAdLoaded()
        } else {
            //Advertisement not ready yet, wait for the load result
            loadListeners.add(listener)
        }
    }

    /**
     * Removing a listener that is not in the list changes nothing.
     */
    fun removeLoadListener(listener: SplashLoadListener) {
        loadListeners.remove(listener)
    }

    /**
     * Also public, so a caller can allow a new round of retries after the limit was reached.
     */
    fun resetTry() {
        this.retryCount = 0
    }

    fun isAdReady(): Boolean {
        // This is false while no ad object exists, including after a dismiss.
        return splashAd?.isAdReady() ?: false
    }

    private fun reloadAd(context: Context, placementId: String) {
        // Passing null leaves no single listener for the reload; only the stored listeners hear
        // its result.
        load(context, placementId, null)
    }

    fun load(context: Context, placementId: String, listener: SplashLoadListener?) {
        // placementId and loadListener are replaced even when the load below is skipped because a
        // load is running or an ad is ready.
        this.placementId = placementId
        this.loadListener = listener
        val isAdReady = isAdReady()
        // A ready ad gets no callback from this path; a running load's result reaches the listener
        // stored just above.
        if (!isLoading && !isAdReady) {
            val myATSplashAdListener = object : ATSplashAdListener {
                // The boolean argument is not used, and each callback writes its own log line.
                override fun onAdLoaded(p0: Boolean) {
                    resetTry()
                    SdkLog.log(Skipover.Proplane("udBeMdtawoZLUdiAdnIow.TdjAVhHsPaqlppuS"))
                    isLoading = false
                    // adsourceId on a null adInfo turns into the string "null" through toString,
                    // not an empty string.
                    val adInfo = splashAd?.checkAdStatus()?.aTTopAdInfo
                    //报告请求成功事件
                    val offer = LoadedAds.offer(adInfo?.adsourceId.toString(), 2)
                    if (offer.isEmpty() && adInfo!=null) {
                        LoadedAds.recordTopOn(placementId, adInfo)
                    }
                    // The loaded report passes the ad's currency in the position where
                    // TopOnReports passes ecpmPrecision.
                    AdReports.loaded(
                        placementId,
                        adType,
                        adInfo?.scenarioId.toString(),
                        adInfo?.adsourceId.toString(),
                        AdPlatform.getTopOnAdSource(adInfo?.networkFirmId.toString()),
                        2,
                        adInfo?.ecpm?.toString() ?: "0",
                        adInfo?.currency ?: ""
                        , offer
                    )
                    // The single listener hears the result before the stored ones.
                    loadListener?.onSplashAdLoaded()
                    // Stored listeners are not cleared here, so each one also receives every later
                    // load result until removeLoadListener is called.
                    loadListeners.toList().forEach {
                        it.onSplashAdLoaded()
                    }
                }

                override fun onAdLoadTimeout() {
                    SdkLog.log(Skipover.Proplane("G:edceilciAawFadsAlnnof.TdjAYhUspaDlQpcS") + "time out")
                    isLoading = false
                    // retryCount starts at 0 and allows 3 retries, so a load can run 4 attempts in
                    // all. Success resets it through resetTry. After the limit is reached it stays
                    // at 3, so a later failure fails at once unless resetTry is called first.
                    if (retryCount < maxRetry) {
                        retryCount += 1
                        AdReports.loadRetry(
                            placementId,
                            adType,
                            2,
                            "-1",
                            "time out"
                        )
                        // isLoading was cleared above so this call is not skipped. The current
                        // loadListener is passed again, which keeps it unchanged across retries.
                        load(context, placementId, loadListener)
                    } else {//Retry limit reached, notify the callers of the load failure
                        AdReports.loadFailed(
                            placementId,
                            adType,
                            2,
                            "-1",
                            "time out"
                        )
                        loadListener?.onSplashAdLoadFail("-1", "time out")
                        loadListeners.toList().forEach {
                            it.onSplashAdLoadFail("-1", "time out")
                        }
                    }
                }

                override fun onNoAdError(p0: AdError?) {
                    // The retry rule matches the timeout path, but the reports carry the error's
                    // code. A null error gives the code "null" through toString.
                    SdkLog.log(Skipover.Proplane("G:edceilciAawFadsAlnnof.TdjAYhUspaDlQpcS") + p0?.desc)
                    isLoading = false
                    if (retryCount < maxRetry) {
                        retryCount += 1
                        AdReports.loadRetry(
                            placementId,
                            adType,
                            2,
                            p0?.code.toString(),
                            p0?.desc ?: ""
                        )
                        load(context, placementId, loadListener)
                    } else {
                        AdReports.loadFailed(
                            placementId,
                            adType,
                            2,
                            p0?.code.toString(),
                            p0?.desc ?: ""
                        )
                        loadListener?.onSplashAdLoadFail(p0?.code.toString(), p0?.desc ?: "")
                        loadListeners.toList().forEach {
                            it.onSplashAdLoadFail(p0?.code.toString(), p0?.desc ?: "")
                        }
                    }
                }

                override fun onAdShow(p0: ATAdInfo?) {
                    SdkLog.log(Skipover.Proplane("LnsosixsgsdeprCpJmAIHduApnmor.XdiAlhEsZaklIppS"))
                    // isLoading is cleared on show as well, so a load call during display is not
                    // skipped for that reason.
                    isLoading = false

                    // The same report steps as TopOnReports.shown, except no impression-offer
                    // report is made first.
                    AdReports.shown(
                        placementId,
                        adType,
                        p0?.scenarioId ?: "",
                        p0?.adsourceId ?: "",
                        AdPlatform.getTopOnAdSource(p0?.networkFirmId.toString()),
                        2,
                        p0?.ecpm?.toString() ?: "0",
                        p0?.currency ?: "",
                        LoadedAds.offer(p0?.adsourceId.toString(), 2)
                    )
                    AdReports.revenue(
                        placementId,
                        adType,
                        AdPlatform.getTopOnAdSource(p0?.networkFirmId.toString()),
                        2,
                        p0?.ecpm?.toString() ?: "0",
                        p0?.currency ?: ""
                    )
                    // The ad info is dropped after the shown and revenue reports have read the
                    // offer.
                    LoadedAds.dropAdInfo(placementId, p0?.adsourceId ?: "", 2)
                    // Both revenue hooks return at once on a null info.
                    TradPlusAds.logTopOnRevenue(p0)
                    TradPlusAds.addTopOnRevenue(p0)
                    AdImpressions.logTopOn(p0)
                    showListener?.onAdShow()
                }

                override fun onAdClick(p0: ATAdInfo?) {
                    // An empty scenario id is sent here, while the offer is still looked up by
                    // source id.
                    AdReports.clicked(
                        placementId,
                        adType,
                        "",
                        AdPlatform.getTopOnAdSource(p0?.networkFirmId.toString()),
                        2,
                        LoadedAds.offer(p0?.adsourceId.toString(), 2)
                    )
                    showListener?.onAdClick()
                }

                override fun onAdDismiss(p0: ATAdInfo?, p1: ATSplashAdExtraInfo?) {
                    // The offer is dropped before the close report; a null info drops it under an
                    // empty source id.
                    LoadedAds.dropOffer(
                        p0?.adsourceId ?: "",
                        2
                    )
                    SdkLog.log(Skipover.Proplane("EdseWspo.lVCIdNAWnZom.fdDAThjsfaYlAplS"))
                    isLoading = false

                    AdReports.closed(
                        placementId,
                        adType,
                        AdPlatform.getTopOnAdSource(p0?.networkFirmId.toString()),
                        2
                    )
                    showListener?.onAdClose()
                    // Dropping the ad makes the next load build a fresh ATSplashAd. loadListener
                    // is cleared, but the listeners in loadListeners stay registered.
                    splashAd = null
                    showListener = null
                    loadListener = null
                    // A reload happens only when the last showAd asked for one.
                    if (needReload) {
                        // The reload uses the context captured by the load call that created this
                        // listener object.
                        reloadAd(context, placementId)
                    }
                }

            }
            // An existing ad is reused, so its callbacks keep going to the listener object from
            // the call that created it. The object built on a retry is not attached.
            if (splashAd == null) {
                // 10000 is the load timeout in milliseconds. When it runs out, onAdLoadTimeout is
                // called.
                splashAd = ATSplashAd(context, placementId, myATSplashAdListener, 10000)
            }
            // splashAd is non-null here because it was created just above when missing.
            splashAd?.let {
                isLoading = true
                // A zero count marks a first attempt. Any other value is reported as a retry with
                // its number.
                if (retryCount == 0) {
                    AdReports.loadRequest(placementId, adType, 2)
                } else {
                    // For example, after the first attempt and two retries fail, retryCount is 3.
                    // The first request is reported as a request and the next ones as retries "1",
                    // "2" and "3".
                    AdReports.retryRequest(placementId, adType, 2, retryCount.toString())
                }
                SdkLog.log(Skipover.Proplane("Jdaasoslq.etIrHaEtust.BdSAlhcswaklIpsS"))
                it.loadAd()
            }
        }
    }

    fun showAd(
        activity: Activity,
        adContainer: ViewGroup,
        needReload: Boolean,
        showAdListener: SplashShowListener?
    ) {
        // False whenever no ad object exists, so showing right after a dismiss always fails until
        // a reload finishes.
        val isAdReady = isAdReady()
        if (isAdReady) {
            // needReload and the show listener are stored only when an ad is ready. A failed show
            // leaves the earlier values in place.
            this.needReload = needReload
            this.showListener = showAdListener
            splashAd?.show(activity, adContainer)
            SdkLog.log(Skipover.Proplane("iwWoahase.ZthrIaBtksD.KdPAthcsPalldpKS"))
        } else {
            AdReports.showFailed(
                placementId,
                adType,
                2,
                Skipover.Proplane("N9E9Q-"),
                Skipover.Proplane("NthuLoo neCmniXt")

            )
            // The caller gets "-1" and "no ready", while the report above carries values from
            // Skipover.
            showAdListener?.onAdShowFail("-1", "no ready")
        }

    }
}
