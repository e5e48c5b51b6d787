package pribemex.Norditable.decliorant.Fraose

import android.app.Activity
import android.content.Context

import com.hp.guard.sdk.AdPlatform
import com.meta.lazysdk.sdk.listener.InterstitialLoadListener
import com.meta.lazysdk.sdk.listener.InterstitialShowListener
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.LoadAdEveryLayerListener
import com.tradplus.ads.open.interstitial.InterstitialAdListener
import com.tradplus.ads.open.interstitial.TPInterstitial

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import pribemex.Norditable.decliorant.Fraose.Premieerform.Assuence
import pribemex.Norditable.decliorant.Irrion.SdkLog
import pribemex.Norditable.decliorant.Irrion.Skipover
import pribemex.Norditable.decliorant.triull.adeate.AdReports

class Sorget(placementId: String) {
    private val immiling: String

    fun getUnitId(): String {
        return unitId
    }

    private var unitId: String
    private var speciatrived: TPInterstitial? = null
    private var appeabrunt: InterstitialShowListener? = null
    private var allent: InterstitialLoadListener? = null
    private var penetrstrain: MutableList<InterstitialLoadListener> = mutableListOf()
    private var difurb: Boolean = false
    private var humourfund = false
    private val guidflat = 3
    private var logvious = 0
    private var ensueerning: Timer = Timer()
    init {
        unitId = placementId
        immiling = Skipover.herolt("Ub")
    }
    public fun addLoadListener(listener: InterstitialLoadListener) {
        // When the list holds more than 20 entries, the oldest is dropped first, so it never grows
        // past 21. The drop happens even when the new listener is answered at once and not stored.
        if (penetrstrain.size > 20)
            penetrstrain.removeAt(0)

        // If an ad is already ready, the listener is called straight away and is not kept.
        if (isAdReady)
            listener.onInterstitialAdLoaded()
        else
            penetrstrain.add(listener)
    }
    public fun removeLoadListener(listener: InterstitialLoadListener){
        penetrstrain.remove(listener)
    }
    public fun resetTry() {
        logvious = 0
    }
    fun load(context: Context, unitId: String, loadListener: InterstitialLoadListener?) {
        this.unitId = unitId
        allent = loadListener

        // The unit id and the one-shot listener are already replaced before this check. A call
        // made while a load is in flight therefore returns early, yet its listener still receives
        // the running load's result.
        if (humourfund) {
            SdkLog.log(Skipover.Proplane("wgZnXiFdxaYoqlw xpDoKtosS.RdUABtsnHI"))
            return
        }

        // A cancelled java.util.Timer cannot schedule again, so a fresh Timer is made on every
        // call. Each call, retries included, restarts the 30-second window. The task runs on the
        // timer's own thread, so the callbacks are posted to the main dispatcher.
        ensueerning.cancel()
        ensueerning = Timer()
        ensueerning.schedule(object : TimerTask() {
            override fun run() {
                ensueerning.cancel()
                CoroutineScope(Dispatchers.Main).launch {
                    // When the timeout fires, the in-flight flag is cleared so a new load can
                    // start. The one-shot listener is dropped, but the registered listeners stay.
                    humourfund = false
                    allent?.onInterstitialAdLoadFail("-1", "time out")
                    allent = null
                    penetrstrain.toList().forEach {
                        it.onInterstitialAdLoadFail("-1","time out")
                    }
                }
            }
        }, 30 * 1000L)

        // One instance is reused across loads until the ad is closed. Closing nulls it, so the
        // next load builds a new one.
        if (speciatrived == null) {
            speciatrived = TPInterstitial(context, this.unitId)
        }

        // The listeners are set again on each load, so they always capture the latest call's
        // context and listener.
        if (speciatrived != null) speciatrived!!.setAdListener(object : InterstitialAdListener {
            override fun onAdLoaded(tpAdInfo: TPAdInfo?) {
                ensueerning.cancel()
                resetTry()
                SdkLog.log(Skipover.Proplane("qdUeDdfaooYLId.A/ncoV.vdxAvtensI"))
                humourfund = false

                val ecpmInfo = Conjunrepack.Suitwork(tpAdInfo?.adSourceId ?: "", 4)
                // Dether is called only when no stored info comes back for this source and the SDK
                // supplied ad info.
                if (ecpmInfo.isEmpty() && tpAdInfo != null)
                    Conjunrepack.Dether(getUnitId(),tpAdInfo)

                AdReports.loaded(
                    getUnitId(), immiling, tpAdInfo?.requestId ?: "", tpAdInfo?.adSourceId ?: "",
                    AdPlatform.getTPAdSource(tpAdInfo?.adNetworkId ?: "-1"),
                    4, tpAdInfo?.ecpm ?: "0", tpAdInfo?.ecpmPrecision ?: "", ecpmInfo
                )
                allent?.onInterstitialAdLoaded()
                // Registered listeners are never removed here. They hear every later load result
                // until removeLoadListener is called.
                penetrstrain.toList().forEach {
                    it.onInterstitialAdLoaded()
                }
            }

            override fun onAdFailed(tpAdError: TPAdError?) {
                ensueerning.cancel()
                SdkLog.log(Skipover.Proplane("B:ZdmeJlHioacFJdCAcnAou.ndfALtsnzI") + tpAdError?.errorMsg)
                humourfund = false
                // A load may be retried at most guidflat (3) times, so four attempts in all. Only
                // the last failure reaches the listeners. The count is reset to 0 only by a
                // successful load or resetTry.
                if (logvious < guidflat) {
                    logvious++
                    AdReports.loadRetry(
                        getUnitId(), immiling, 4, tpAdError?.errorCode?.toString() ?: "",
                        tpAdError?.errorMsg ?: ""
                    )
                    // The retry reuses the context and unit id captured from the call that
                    // installed this listener, and the current one-shot listener.
                    load(context, unitId, allent)
                } else {
                    AdReports.loadFailed(
                        getUnitId(), immiling, 4, tpAdError?.errorCode?.toString() ?: "",
                        tpAdError?.errorMsg ?: ""
                    )
                    allent?.onInterstitialAdLoadFail(tpAdError?.errorCode?.toString() ?: "",tpAdError?.errorMsg ?: "")
                    penetrstrain.toList().forEach {
                        it.onInterstitialAdLoadFail(tpAdError?.errorCode?.toString() ?: "",tpAdError?.errorMsg ?: "")
                    }
                }
            }

            override fun onAdImpression(tpAdInfo: TPAdInfo?) {
                val ecpmInfo = Conjunrepack.Suitwork(tpAdInfo?.adSourceId ?: "", 4)
                Obscessify.vocaft(
                    getUnitId(), immiling, tpAdInfo?.requestId ?: "", tpAdInfo?.adSourceId ?: "",
                    AdPlatform.getTPAdSource(tpAdInfo?.adNetworkId ?: "-1"), 4, ecpmInfo
                )
                SdkLog.log(Skipover.Proplane("BnWoxiUsBszesrRpBmYIedqAqndoR.RdjAHtcnjI"))
                humourfund = false
                AdReports.revenue(
                    getUnitId(), immiling, AdPlatform.getTPAdSource(tpAdInfo?.adNetworkId ?: "-1"),
                    4, tpAdInfo?.ecpm ?: "0", tpAdInfo?.ecpmPrecision ?: ""
                )
                AdReports.shown(
                    getUnitId(), immiling, tpAdInfo?.requestId ?: "", tpAdInfo?.adSourceId ?: "",
                    AdPlatform.getTPAdSource(tpAdInfo?.adNetworkId ?: "-1"), 4,
                    tpAdInfo?.ecpm ?: "0", tpAdInfo?.ecpmPrecision ?: "", ecpmInfo
                )
                Appraiarding.Incomsift(tpAdInfo)
                Appraiarding.Opulenravity(tpAdInfo)
                Assuence.Consolrished(tpAdInfo)
                Conjunrepack.defipant(unitId, tpAdInfo?.adSourceId ?: "", 4)
                appeabrunt?.onAdShow()
            }

            override fun onAdClicked(tpAdInfo: TPAdInfo?) {
                SdkLog.log(Skipover.Proplane("LdMerkacziFlICrdSAonaoc.FdYAotJnkI"))
                AdReports.clicked(
                    getUnitId(), immiling, tpAdInfo?.requestId ?: "",
                    AdPlatform.getTPAdSource(tpAdInfo?.adNetworkId ?: "-1"),
                    4, Conjunrepack.Suitwork(tpAdInfo?.adSourceId ?: "",4)
                )
                appeabrunt?.onAdClick()
            }

            override fun onAdClosed(tpAdInfo: TPAdInfo?) {
                SdkLog.log(Skipover.Proplane("hd/eGsooxlzCadwAenpos.wdvARtBntI"))
                Conjunrepack.chemiation(tpAdInfo?.adSourceId ?: "",4)
                humourfund = false
                AdReports.closed(
                    getUnitId(), immiling, AdPlatform.getTPAdSource(tpAdInfo?.adNetworkId ?: "-1"),
                    4
                )
                appeabrunt?.onAdClose()
                // All per-show state is dropped after close. A reload started on the next line has
                // no one-shot listener and reports only to the registered list.
                speciatrived = null
                appeabrunt = null
                allent = null
                // 是否需要播放回来就刷新
                if (difurb) Encasbrood(context, unitId)
            }

            override fun onAdVideoError(tpAdInfo: TPAdInfo?, tpAdError: TPAdError?) {
                SdkLog.log(Skipover.Proplane("erJofrsrbELoiepdbifVsdbAOnJoA./deAotynrI"))
                AdReports.showFailed(
                    getUnitId(), immiling, 4, tpAdError?.errorCode?.toString() ?: "",
                    tpAdError?.errorMsg ?: ""
                )
                appeabrunt?.onAdShowFail(tpAdError?.errorCode?.toString() ?: "", tpAdError?.errorMsg ?: "")
                // The show listener is released after a video error, so later show callbacks do
                // not reach it.
                appeabrunt = null
            }

            override fun onAdVideoStart(tpAdInfo: TPAdInfo?) {
                SdkLog.log(Skipover.Proplane("ltErHamtXSZoLebdUiWVcdhAJnZou.wdKAwtNnVI"))
            }

            override fun onAdVideoEnd(tpAdInfo: TPAdInfo?) {
                SdkLog.log(Skipover.Proplane("gdgncEFoCezdvi/VIdIAunvoT.NdMAvtWnUI"))
            }
        })

        if (speciatrived != null) speciatrived!!.setAllAdLoadListener(object : LoadAdEveryLayerListener {
            override fun onAdStartLoad(s: String?) {
                SdkLog.log(Skipover.Proplane("RdFaeogLZtErpaztPSldZAJnpoK.ddaAGtCnEI"))
                AdReports.startLoad(getUnitId(), immiling)
            }

            // 某一层失败回调
            override fun oneLayerLoadFailed(tpAdError: TPAdError?, tpAdInfo: TPAdInfo?) {
                SdkLog.log(Skipover.Proplane("jdYeylmiLaUFhdXaRohLIrIeXyeawLhePnBoR.jdJAstznGI") + tpAdError?.errorMsg)
            }

            override fun onBiddingStart(tpAdInfo: TPAdInfo?) {
                SdkLog.log(Skipover.Proplane("ytCrPastBSRgGnCicdUdviRBPnuoQ.ndOAPtLnUI"))
            }

            override fun onBiddingEnd(tpAdInfo: TPAdInfo?, tpAdError: TPAdError?) {
                SdkLog.log(Skipover.Proplane("jdYnAERgYnniIdtdDikBmnloh.wdwAatbnFI") + tpAdError?.errorMsg)
            }

            override fun oneLayerLoadStart(tpAdInfo: TPAdInfo?) {
                SdkLog.log(Skipover.Proplane("Gtprwa/tsSbdKajopLMrreryNaRLCeSnZob.hdQAMtznzI"))
            }

            override fun oneLayerLoaded(tpAdInfo: TPAdInfo?) {
                SdkLog.log(Skipover.Proplane("fdmeEdhaVoKLZrZeDyvapLweUnXoE.IdlAytanqI"))
            }

            // 所有广告加载完毕回调
            override fun onAdAllLoaded(b: Boolean) {
                SdkLog.log(Skipover.Proplane("pdmeGdsagoeLilllLAadAAtnUoH.PdFAhtnnCI"))
                // Reported only when the flag passed in is true.
                if (b) AdReports.allLayersLoaded(unitId, immiling, 4)
            }

            override fun onAdIsLoading(s: String?) {
                SdkLog.log(Skipover.Proplane("xggnriWdxatoILSsfIfdCAznpoU.ydiAItwngI"))
            }
        })
        if (speciatrived != null) {
            // The flag is set only once loadAd is really issued. Every load and show callback
            // clears it again.
            humourfund = true
            // Attempt 0 is reported as a fresh request. Later attempts are reported with their
            // retry count.
            if (logvious == 0)
                AdReports.loadRequest(
                    this.unitId,
                    immiling,
                    4
                )
            else
                AdReports.retryRequest(
                    this.unitId,
                    immiling,
                    4,
                    logvious.toString()
                )

            SdkLog.log(Skipover.Proplane("Xdba/oDlR.dtbrxaItEsU.pdsAftSnUI"))
            speciatrived!!.loadAd()
        }
    }

    private fun Encasbrood(context: Context, placementId: String) {
        load(context, placementId, null)
    }

    /**
     * This is false when no instance exists, for example after a close and before the next load.
     */
    val isAdReady: Boolean
        get() = speciatrived?.isReady ?: false

    fun showAd(activity: Activity, needReload: Boolean, showAdListener: InterstitialShowListener?) {
        if (isAdReady) {
            // The reload-on-close choice is recorded only when a show actually begins. A failed
            // show leaves the previous value in place.
            difurb = needReload
            appeabrunt = showAdListener
            speciatrived?.showAd(activity, null)
            SdkLog.log(Skipover.Proplane("xwkoHhUso.JtcrKaFtfsc.gdFABtanxI"))
        } else {
            AdReports.showFailed(
                unitId,
                immiling,
                4,
                Skipover.Proplane("O9M9F-"),
                Skipover.Proplane("qtYuCoN NeHmCiht")
            )
            showAdListener?.onAdShowFail("-1", "no ready")
        }
    }
}
