package pribemex.Norditable.decliorant

import com.google.firebase.analytics.FirebaseAnalytics

import org.junit.Test

import pribemex.Norditable.decliorant.Fraose.Obscessify

import standin.AdInventory

/**
 * The README's example, left out of the plain test run: mvn -B test -Dtest=Example
 * Starts the server stand-in and the SDK against it, fills the ad inventory, loads and shows an
 * interstitial scene bid across TopOn, MAX and TradPlus, and prints what the server and Firebase got.
 */
class Example : SdkHarness() {

    @Test
    fun run() {
        val scene = 1
        // All three entries use scene 1, the id that Swivency, Orbitposite and Premiform are
        // called with.
        startSdk(listOf(ad(scene, 2, 1, "topon-inter"), ad(scene, 3, 1, "max-inter"), ad(scene, 4, 1, "tradplus-inter")))
        AdInventory.put("topon-inter", 1.2, "2", "topon-source", "com.example.game")
        AdInventory.put("max-inter", 0.0008, "AppLovin", "max-creative", null)
        // tradplus-inter carries the largest value, 2.5, and the final wait is for its Z_40304
        // event, so it is expected to win the show.
        AdInventory.put("tradplus-inter", 2.5, "1", "tradplus-source", null)

        val load = Recorder()
        Obscessify.Swivency(activity, scene, load)
        waitFor("the scene to load") { load.calls.isNotEmpty() }
        // The ready state is printed, not checked.
        println("load: ${load.calls}, ready: ${Obscessify.Orbitposite(scene)}")

        val show = Recorder()
        Obscessify.Premiform(activity, scene, false, show)
        waitFor("the winner to close") { "close" in show.calls }
        println("show: ${show.calls}")

        // Printing starts only after the close event for the winning placement has reached the
        // server.
        waitFor("the events to reach the server") { logged(EventIds.Z_40304, "tradplus-inter") }
        server.events().forEach { println("server received: $it") }
        FirebaseAnalytics.getLoggedEvents().forEach { println("firebase logged: ${it.name} ${it.params}") }
    }
}
