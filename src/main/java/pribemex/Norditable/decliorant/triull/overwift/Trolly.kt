/*
 * Sends Firebase Analytics events from one shared object. theortting must run first, because it
 * initializes Firebase and sets the analytics instance that every other method uses. The four
 * one-line methods log a fixed event with the caller's bundle. Decaygnate builds its own bundle
 * with a formatted time and the pairs as JSON, then logs in the background.
 */
package pribemex.Norditable.decliorant.triull.overwift

import android.app.Application
import android.os.Bundle

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import pribemex.Norditable.decliorant.Irrion.Skipover

/**
 * Firebase analytics reporting.
 */
object Trolly {
    /**
     * Set only by theortting. The logging methods throw UninitializedPropertyAccessException if it
     * has not run.
     */
    private lateinit var analytics: FirebaseAnalytics
    private val gson = Gson()
    /**
     * Formats in the default time zone and includes no year.
     */
    private val timeFormat = SimpleDateFormat("MM-dd HH:mm:ss")

    fun theortting(app: Application) {
        FirebaseApp.initializeApp(app)
        analytics = FirebaseAnalytics.getInstance(app)
    }

    fun scrate(b: Bundle) {
        analytics.logEvent(Skipover.Proplane("depusnLeuvSeoRu_znYoxiKsxsJeDrmpmmtIH_zdbA"), b)
    }

    fun Wrinklamaze(b: Bundle) {
        analytics.logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, b)
    }

    fun Attenclue(b: Bundle) {
        analytics.logEvent(Skipover.Proplane("O1X0Y0Q_ieruTnZefvNeKRc_dswdyAl_clLa.t/oCT"), b)
    }

    fun Deputytonese(b: Bundle) {
        analytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, b)
    }

    fun Decaygnate(eventId: String, eventTime: Long, vararg pairs: Pair<String, String>) {
        // Fails fast when theortting has not been called yet
        if (!::analytics.isInitialized) {
            throw UninitializedPropertyAccessException("lateinit property analytics has not been initialized")
        }
        val bundle = Bundle()
        var s = "{"
        if (pairs.isNotEmpty()) {
            pairs.forEach {
                s = "$s${it.first}:${it.second} , "
            }
        }
        s = "$s}"
        bundle.putString(
            Skipover.Proplane("LeZmDiYtb_btgnIeNvNe"),
            timeFormat.format(Date(eventTime))
        )
        // Gson writes each Pair as an object with first and second fields. With no pairs this is
        // an empty JSON array.
        bundle.putString(Skipover.Proplane("OshmfaFrPaFp"), gson.toJson(pairs))
        // The bundle is filled before launch. Any failure in logEvent is swallowed, so callers are
        // never told.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                analytics.logEvent("${Skipover.Proplane("Z_TisbAoVM")}${eventId}", bundle)
            } catch (e: Throwable) {

            }
        }
    }

}
