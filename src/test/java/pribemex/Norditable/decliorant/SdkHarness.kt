/*
 * Base for the SDK's Robolectric tests. startSdk registers the app and its scenes with SdkServer
 * and blocks until Luxurfrain.start is done. Tests then drive Obscessify and poll with waitFor,
 * which keeps the main looper running while background work finishes. Recorder turns every
 * listener callback into a string so whole sequences can be compared. stopServer clears the
 * server, AdInventory and the logged Firebase events after each test.
 */
package pribemex.Norditable.decliorant

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.meta.lazysdk.sdk.listener.BannerShowListener
import com.meta.lazysdk.sdk.listener.CombinationLoadListener
import com.meta.lazysdk.sdk.listener.CombinationShowListener
import com.meta.lazysdk.sdk.listener.InterstitialLoadListener
import com.meta.lazysdk.sdk.listener.InterstitialShowListener
import com.meta.lazysdk.sdk.listener.RewardLoadListener
import com.meta.lazysdk.sdk.listener.RewardShowListener
import com.meta.lazysdk.sdk.listener.SplashLoadListener
import com.meta.lazysdk.sdk.listener.SplashShowListener

import java.time.Duration

import kotlinx.coroutines.runBlocking

import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import pribemex.Norditable.decliorant.Fraose.BaseSdkConfig
import pribemex.Norditable.decliorant.Fraose.Luxurfrain
import pribemex.Norditable.decliorant.Fraose.Obscessify
import pribemex.Norditable.decliorant.Irrion.SdkLog
import pribemex.Norditable.decliorant.Irrion.Skipover

import standin.AdInventory
import standin.SdkServer

/**
 * Starts the server stand-in and the SDK against it, and waits on the main looper. Static SDK
 * state outlives a test, so each test uses its own placement ids.
 */
@RunWith(RobolectricTestRunner::class)
abstract class SdkHarness {

    protected val appId = "app-1"
    protected val appKey = "key-1"
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh SdkServer.
     */
    protected var server = SdkServer()
    /**
     * Built on first use and taken through setup, so the activity is resumed and visible before
     * the SDK shows anything in it.
     */
    protected val activity: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    protected val container by lazy { FrameLayout(activity) }

    init {
        SdkLog.logOn = false
    }

    @After
    fun stopServer() {
        server.stop()
        AdInventory.clear()
        FirebaseAnalytics.clearLoggedEvents()
    }

    protected fun startSdk(
        scenes: List<SceneAd>,
        limitList: String = "[]",
        offerList: String = "[]",
        serverKey: String = appKey,
    ) {
        // A serverKey other than appKey leaves the server unable to check the SDK's requests,
        // which ProtocolTest relies on.
        server.addApp(appId, serverKey, scenes.map { it.toJsonString() }, limitList, offerList)
        // Joining inside runBlocking makes the test wait for the whole start, including the config
        // fetch, before it seeds inventory or loads.
        runBlocking {
            Luxurfrain.start(RuntimeEnvironment.getApplication(), BaseSdkConfig(appId, appKey, server.url())).join()
        }
    }

    /**
     * The arguments reach SceneAd in another order than they are taken here: platformId first and
     * sceneId last.
     */
    protected fun ad(sceneId: Int, platformId: Int, adType: Int, placementId: String, placementId1: String = "", placementId6: String = "") =
        SceneAd(platformId, placementId, placementId1, placementId6, adType, sceneId)

    // A limit list entry as the SDK's reader of that list takes it.
    protected fun limit(offer: String, platform: Int) = JSONArray().put(
        JSONObject().put(Skipover.Proplane("ArGeCfQfBo"), offer).put(Skipover.Proplane("lmBrconfMtIa/lnPldJa"), platform)
    ).toString()

    /**
     * Zero seconds runs only the tasks already due on the main looper, without moving its clock.
     */
    protected fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    protected fun waitFor(what: String, condition: () -> Boolean) {
        // A 10-second wall-clock deadline. Each round idles the main looper for due callbacks and
        // sleeps 10 ms so background threads advance.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            idle()
            Thread.sleep(10)
        }
    }

    // Loads and shows an interstitial scene until it closes.
    protected fun showInterstitial(sceneId: Int) {
        // The load result is not asserted, so a failed load surfaces only as a timeout waiting for
        // close.
        val load = Recorder()
        Obscessify.Swivency(activity, sceneId, load)
        waitFor("scene $sceneId to load") { load.calls.isNotEmpty() }
        val show = Recorder()
        Obscessify.Premiform(activity, sceneId, false, show)
        waitFor("scene $sceneId to close") { "close" in show.calls }
    }

    // A load made while the same scene's first load still runs hears that load's result once.
    protected fun assertASecondLoadHearsOnce(load: (Recorder) -> Unit) {
        // The first listener is discarded; only the second one's callbacks are counted.
        load(Recorder())
        val second = Recorder()
        load(second)
        waitFor("the second load to hear the result") { second.calls.isNotEmpty() }
        // One more idle lets any duplicate callback arrive before the count is checked.
        idle()
        assertEquals(1, second.calls.size)
    }

    // The server received an event with this id for this unit.
    protected fun logged(eventId: String, unitId: String) =
        server.events().any { it["event_id"] == eventId && it["unit_id"] == unitId }

    // The params of the first event with this id for this unit, once the server has it.
    protected fun params(eventId: String, unitId: String): Map<*, *> {
        waitFor("event $eventId of $unitId") { logged(eventId, unitId) }
        // Takes the first matching event, so later events with the same id and unit are never
        // seen.
        val event = server.events().first { it["event_id"] == eventId && it["unit_id"] == unitId }
        return Gson().fromJson(event["params"] as String, Map::class.java)
    }

    protected fun firebaseEvents(name: String) = FirebaseAnalytics.getLoggedEvents().filter { it.name == name }

    /** Records every callback of every listener the SDK offers, in order. */
    class Recorder : SplashLoadListener, SplashShowListener, BannerShowListener, InterstitialLoadListener,
        InterstitialShowListener, RewardLoadListener, RewardShowListener, CombinationLoadListener,
        CombinationShowListener {
        /**
         * Appended to from whichever thread the SDK calls back on.
         */
        val calls = mutableListOf<String>()

        /**
         * Every kind of load callback maps to the same strings, so the expected lists don't depend
         * on the ad type.
         */
        override fun onSplashAdLoaded() { calls += "loaded" }
        override fun onSplashAdLoadFail(code: String, msg: String) { calls += "loadFail:$code" }
        override fun onInterstitialAdLoaded() { calls += "loaded" }
        override fun onInterstitialAdLoadFail(code: String, msg: String) { calls += "loadFail:$code" }
        override fun onRewardAdLoaded() { calls += "loaded" }
        override fun onRewardAdLoadFail(code: String, msg: String) { calls += "loadFail:$code" }
        override fun onCombinationAdLoaded() { calls += "loaded" }
        override fun onCombinationAdLoadFail(code: String, msg: String) { calls += "loadFail:$code" }
        override fun onAdShow() { calls += "show" }
        override fun onAdClick() { calls += "click" }
        override fun onAdClose() { calls += "close" }
        /**
         * Only the code of a failure is kept; the message is dropped.
         */
        override fun onAdShowFail(code: String, msg: String) { calls += "showFail:$code" }
        override fun onAdReward() { calls += "reward" }
    }
}
