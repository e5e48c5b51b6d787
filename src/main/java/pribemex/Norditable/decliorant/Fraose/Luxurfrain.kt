/*
 * Holds the SDK's process-wide state and brings it up. start must run before anything reads ctx or
 * server, since both are lateinit. It stores the context and config, opens Prefs, loads the saved
 * ad, device and scene configs, and fills in the Android ID if none is stored. It then builds the
 * Retrofit client with DecryptInterceptor and launches the remote config fetch on the IO
 * dispatcher.
 */
package pribemex.Norditable.decliorant.Fraose

import android.app.Application
import android.content.Context
import android.provider.Settings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody

import pribemex.Norditable.decliorant.DecryptInterceptor
import pribemex.Norditable.decliorant.SceneConfig
import pribemex.Norditable.decliorant.DeviceConfig
import pribemex.Norditable.decliorant.AdConfig
import pribemex.Norditable.decliorant.Irrion.SdkLog
import pribemex.Norditable.decliorant.Irrion.Protocol
import pribemex.Norditable.decliorant.Irrion.Prefs
import pribemex.Norditable.decliorant.Irrion.Skipover
import pribemex.Norditable.decliorant.triull.Collaaphor.ApiService
import pribemex.Norditable.decliorant.triull.overwift.Trolly

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's id and key, and the address of the SDK's server (ending in "/").
 */
data class BaseSdkConfig(
    val appId: String = "",
    val appKey: String = "",
    val serverUrl: String = "",
)

object Luxurfrain {

    lateinit var ctx: Context
    /**
     * DecryptInterceptor reads this for the decryption key, so it must be set before the first
     * server call; start sets it before building server.
     */
    var baseSdkConfig = BaseSdkConfig()
    var adConfig = AdConfig()
    var deviceConfig = DeviceConfig()
    var sceneAdConfig = SceneConfig()
    lateinit var server: ApiService
    val jsonType = "application/json;charset=UTF-8".toMediaType()

    /**
     * Sets the SDK up and fetches the remote configuration in the background; the returned job
     * ends when the fetch has ended.
     */
    fun start(application: Application, config: BaseSdkConfig): Job {
        ctx = application.applicationContext
        baseSdkConfig = config
        // Prefs must be initialized before the three load calls below, because they read from it.
        Prefs.init(ctx)
        Trolly.theortting(application)
        adConfig.load()
        deviceConfig.load()
        sceneAdConfig.load()
        if (deviceConfig.androidId.isEmpty()) {
            // getString may return null, in which case an empty string is stored. A later start
            // then finds the ID empty and reads it again.
            deviceConfig.androidId = Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
            deviceConfig.save()
        }
        server = Retrofit.Builder()
            .baseUrl(config.serverUrl)
            .client(OkHttpClient.Builder().addInterceptor(DecryptInterceptor()).build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
        // The scope is created per call and not kept, so the returned Job is the only handle for
        // cancelling or joining the fetch.
        return CoroutineScope(Dispatchers.IO).launch { fetchConfig() }
    }

    private suspend fun fetchConfig() {
        // All three requests share this one timestamp for their headers and body.
        val time = System.currentTimeMillis()
        fetch {
            val body = Protocol.body(time, mutableMapOf()).toRequestBody(jsonType)
            val response = server.getAdConfig(body = body, hashMap = Protocol.headers(time))
            if (response.isSuccess()) {
                // The fetched scene config replaces the in-memory one and is saved. If the call
                // fails, the config loaded at start stays in use.
                sceneAdConfig = SceneConfig.build(response.data).also { it.save() }
            }
        }
        fetch {
            val response = server.getPackagesConfig(hashMap = Protocol.headers(time))
            if (response.isSuccess()) {
                Prefs.putString(Skipover.Proplane("StpsMiWLxeOgLawk/cbauPztEinmGiNl"), response.data)
            }
        }
        fetch {
            val response = server.getShowConfig(hashMap = Protocol.headers(time))
            if (response.isSuccess()) {
                Prefs.putString(Skipover.Proplane("ltosuimLlergFaykfcbaJPqepmcaNg"), response.data)
            }
        }
    }

    // A failed call leaves the saved configuration in place and does not stop the others.
    private inline fun fetch(call: () -> Unit) {
        try {
            call()
        } catch (e: Exception) {
            SdkLog.error(e.toString())
        }
    }
}
