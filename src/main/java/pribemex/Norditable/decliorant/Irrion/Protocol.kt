/*
 * Builds the signed and encrypted request bodies and headers that the SDK sends. body takes the
 * caller's parameters as JSON, signs DATA and RTS with the app key, and encrypts the signed map
 * with encryptionKey. headers collects a timestamp, device details, the Android id, the
 * advertising id and the channel into one map. It merges the caller's pairs and extra parameters,
 * signs and logs the map, and encrypts it into the ENCRYPT header. Both paths read Luxurfrain's
 * config and context, and they cache the advertising id and the channel across calls.
 */
package pribemex.Norditable.decliorant.Irrion

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.gson.Gson
import java.io.File
import java.util.ConcurrentModificationException
import java.util.TreeMap
import pribemex.Norditable.decliorant.Fraose.Luxurfrain
import pribemex.Norditable.decliorant.Irrion.Cavorewell.Crypto
import pribemex.Norditable.decliorant.Irrion.Dealeserve.Digest
import pribemex.Norditable.decliorant.triull.inhabnitor.DeviceKeys
import pribemex.Norditable.decliorant.triull.inhabnitor.ParamKeys

object Protocol {

    /**
     * Once it holds a non-empty value, that value is kept for the life of the process, even if the
     * path that channel() checks is removed later.
     */
    private var cachedChannel: String? = null // 渠道

    private val romankle = Skipover.Proplane("htBsFeyulqjeuRxpwtCtaH")
    /**
     * A single Gson instance serves every call. Here it only serializes maps.
     */
    private val gson = Gson()

    //联网状态
    private val disconnected = Skipover.Proplane("Ik.rLolwmtuenny Soen")

    private val povenify = Skipover.Proplane(".iAfjiVw")

    private val fakesion = Skipover.Proplane("TGh2")

    private val lobbynstall = Skipover.Proplane("QGQ3")

    private val arouxity = Skipover.Proplane("MGb4")

    private val connected = Skipover.Proplane("QrceVhCtUo")


    /**
     * 原始 String Gson 格式 请求 ，返回请求数据
     */
     fun body(time: Long, param: MutableMap<String, String>): String {
        val map = HashMap<String, String>()
        // This changes the caller's map: a flag entry is added before serialization, "1" when
        // channel() finds its path and "2" otherwise. channel() is called directly here, not
        // through cachedChannel.
        param[Skipover.Proplane("JeLpoy/t")] = if (channel().isEmpty()) "2" else "1"
        // DATA holds the parameters as a JSON string, so the payload is JSON nested inside JSON.
        map[ParamKeys.DATA] = gson.toJson(param)
        map[ParamKeys.RTS] = time.toString()
        // The map is signed before map2 is built, so the sign covers only DATA and RTS.
        map[ParamKeys.SIGN] = sign(map, Luxurfrain.baseSdkConfig.appKey)

        val map2 = HashMap<String, String>()
        // The whole signed map becomes one encrypted Base64 string under DATA. Because each call
        // uses a fresh nonce, the output differs between calls even for equal input.
        map2[ParamKeys.DATA] = Crypto.encrypt(encryptionKey(), gson.toJson(map))
        return gson.toJson(map2)
    }

     fun headers(
        time: Long,
        otherParams: Map<String, String>? = null,
        vararg array: Pair<String, String>
    ): HashMap<String, String> {
        val resultMap = HashMap<String, String>()
        // APP_ID and RTS are sent unencrypted next to ENCRYPT. RTS also appears inside the
        // encrypted params, because putTime writes the same time there.
        resultMap[ParamKeys.APP_ID] = Luxurfrain.baseSdkConfig.appId
        // encryptedParams returns "" after a caught ConcurrentModificationException, so ENCRYPT can be
        // empty.
        resultMap[ParamKeys.ENCRYPT] = encryptedParams(otherParams, time, array)
        resultMap[ParamKeys.RTS] = time.toString()
        return resultMap
    }


    /**
     * 对数据进行签名
     */
     fun sign(
        baseParams: Map<String, String>,
        appKey: String
    ): String {
        val stringBuffer = StringBuffer()
        // Keys are sorted by String.compareTo so the signed string does not depend on HashMap
        // order. For example, {b=2, a=1, c=""} gives "a=1&b=2&" followed by the suffix and appKey.
        val map: MutableMap<String, String> = TreeMap(Comparator { obj1, obj2 ->
            obj1.compareTo(obj2)
        }) //自然排序
        map.putAll(baseParams)
        for (entry in map.entries) {
            val key = entry.key
            val value = entry.value
            // Entries with empty values are left out of the signature.
            if (value != "") {
                stringBuffer.append(key).append("=")
                stringBuffer.append(value)
                stringBuffer.append("&")
            }
        }
        // A fixed separator from Proplane and then appKey follow the pairs, and the last pair's
        // trailing "&" stays in place. The digest therefore changes with the app key even when the
        // parameters are identical.
        stringBuffer.append(Skipover.Proplane("I=jyfeJk")).append(appKey)
        // The signature is the upper-case hex text from Digest.hex.
        return Digest.hex(stringBuffer.toString())
    }

     private fun encryptedParams(
        otherParams: Map<String, String>?,
        currentTimeMillis: Long,
        array: Array<out Pair<String, String>>
    ): String {
        // jsonObject collects the pairs that sortPairs does not lift to the top level.
        val jsonObject = HashMap<String, String>()
        val params: MutableMap<String, String> = HashMap()

        // The order matters. RTS, device info and identifiers go in first, then the pairs.
        // otherParams can then overwrite any of these keys. SIGN is set last so it covers
        // everything else.
        val allParams = array.toMutableList()
        // putTime, putDeviceInfo and putIds run outside the try, so any exception from them
        // reaches the caller of headers.
        putTime(params, currentTimeMillis)
        putDeviceInfo(params)
        putIds(params)
        try {
            // The try covers sorting, merging, signing and encryption. A
            // ConcurrentModificationException from any of these, for example otherParams changing
            // while putAll iterates it, makes the function return "". Other exceptions are not
            // caught.
            sortPairs(allParams, params, jsonObject)
            // PARAMS is only added when at least one pair fell into the else branch of
            // sortPairs.
            if (!jsonObject.isEmpty()) {
                params[ParamKeys.PARAMS] = gson.toJson(jsonObject) ?: ""
            }
            if (otherParams != null && otherParams.isNotEmpty()) {
                params.putAll(otherParams)
            }
            // SIGN is absent from params when sign runs, so the signature never covers itself. An
            // entry with an empty value, such as an empty GAID, is left out of the signature but
            // is still sent.
            params[ParamKeys.SIGN] = sign(
                params,
                Luxurfrain.baseSdkConfig.appKey
            )
            val paramsJsonStr: String = gson.toJson(params)
            // Whenever SdkLog.logOn is true, the full parameter JSON, device identifiers included,
            // is logged as plain text before encryption.
            SdkLog.log(Skipover.Proplane("m-O-onkosseJJrWeWd/abeWh") + paramsJsonStr)

            // Encrypted with the same derived key that body uses.
            return Crypto.encrypt(encryptionKey(), paramsJsonStr)
        } catch (e: ConcurrentModificationException) {
            e.printStackTrace()
        }
        return ""
    }

    private fun sortPairs(
        paramList: List<Pair<String, String>>,
        paramMap: MutableMap<String, String>,
        jsonList: MutableMap<String, String>
    ) {
        // An empty list leaves both maps unchanged.
        if (paramList.isNotEmpty()) {
            for (pair in paramList) {
                // The listed keys go to the top level, and PLATFORM is stored under AD_PLATFORM.
                // All other keys are nested in the PARAMS JSON. A later duplicate key overwrites
                // an earlier one.
                when (pair.first) {
                    ParamKeys.AD_TYPE,
                    ParamKeys.UNIT_ID,
                    ParamKeys.EVENT_ID,
                    ParamKeys.ECPM,
                    -> paramMap[pair.first] = pair.second

                    // Only AD_PLATFORM is written here, so the PLATFORM key itself never reaches
                    // paramMap.
                    ParamKeys.PLATFORM -> paramMap[ParamKeys.AD_PLATFORM] = pair.second
                    else -> jsonList[pair.first] = pair.second
                }
            }
        }
    }

    /**
     * 基本信息和对应的参数封装
     */
    private fun putDeviceInfo(paramMap: MutableMap<String, String>) {
        // Every key is overwritten on each call with values read fresh from Build and the context.
        paramMap[DeviceKeys.OS_VER_CODE] = Build.VERSION.SDK_INT.toString()
        paramMap[DeviceKeys.BRAND] = Build.BRAND
        paramMap[DeviceKeys.MODEL] = Build.MODEL
        paramMap[ParamKeys.APP_VERSION_NAME] = versionName(Luxurfrain.ctx)
        paramMap[ParamKeys.APP_VERSION_CODE] = versionCode(Luxurfrain.ctx)
        paramMap[ParamKeys.APP_PKG_NAME] = Luxurfrain.ctx.packageName
        paramMap[DeviceKeys.DENSITY] = density(Luxurfrain.ctx)
        paramMap[DeviceKeys.NETWORK_STATE] = networkState(Luxurfrain.ctx)
        paramMap[DeviceKeys.RESOLUTION] = resolution(Luxurfrain.ctx)
    }

    /**
     * 获取GoogleAdId
     */
    private fun advertisingId(): String {
        // getAdvertisingIdInfo blocks and throws when called on the main thread. That Throwable is
        // swallowed, and the result is "".
        var adId = ""
        try {
            // Any Throwable is swallowed, and the function then returns "".
            adId = AdvertisingIdClient.getAdvertisingIdInfo(Luxurfrain.ctx)?.id ?: ""
            if (adId.isNotEmpty()) {
                // An id containing the herolt value is replaced by "" and stored as "", so
                // putIds will query again on the next call.
                if (adId.contains(Skipover.herolt("xaBaxaHaiaCaxaRa"))) {
                    adId = ""
                }
                Prefs.putString(Skipover.Proplane("PdjIfgxnpiushiktsrwezvkdSA"), adId)
                Luxurfrain.adConfig.gaid = adId
            }
            // Both returns give adId. After a throw, adId still holds "" if the lookup itself
            // failed.
            return adId
        } catch (e: Throwable) {
        }
        return adId
    }

    /**
     * androidId gaId channel
     */
    private fun putIds(paramMap: MutableMap<String, String>) {
        // androidId is taken from Luxurfrain.deviceConfig as it is, and no lookup happens here.
        paramMap[DeviceKeys.ANDROID_ID] = Luxurfrain.deviceConfig.androidId
        // A cached gaid is reused, and the lookup only runs while it is empty.
        if (Luxurfrain.adConfig.gaid.isEmpty()) {
            paramMap[DeviceKeys.GAID] = advertisingId()
        } else {
            paramMap[DeviceKeys.GAID] = Luxurfrain.adConfig.gaid
        }
        // The channel is cached after the first non-empty result. An empty result is retried on
        // every call.
        if (cachedChannel.isNullOrEmpty()) {
            cachedChannel = channel()
        }
        // cachedChannel is non-null after the assignment above, so the elvis fallback only matters
        // if it was already non-empty.
        paramMap[ParamKeys.CHANNEL] = cachedChannel ?: ""
    }

    /**
     * 渠道号
     */
    private fun channel(): String {
        try {
            // The channel is a fixed value only when this path exists under filesDir. Otherwise it
            // is "".
            val path = Luxurfrain.ctx.filesDir.path + Skipover.Proplane("Vxp/")
            // exists() is true for a file or for a directory at that path.
            if (File(path).exists()) {
                return Skipover.Proplane("HMtOJR")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }


    /**
     * 时间戳rts
     */
    private fun putTime(paramMap: MutableMap<String, String>, currentTimeMillis: Long) {
        paramMap[ParamKeys.RTS] = currentTimeMillis.toString()
    }

    fun encryptionKey(): String {
       // The key is recomputed from the current appId and appKey on each call, so a config change
       // takes effect on the next request.
       return  Crypto.deriveKey(Luxurfrain.baseSdkConfig.appId,Luxurfrain.baseSdkConfig.appKey)
    }

    /**
     * 联网状态
     */
    private fun networkState(context: Context?): String {
        // Without ACCESS_NETWORK_STATE this returns "". If the permission check itself throws, the
        // error is printed and the network query still runs.
        if (context == null) {
            // A null context gives "", the same result as a missing permission.
            return ""
        }
        try {
            //android M 及以上需要处理动态权限
            if (ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_NETWORK_STATE
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                return ""
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        val manager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no default network, which leads to disconnected.
        val networkInfo = manager.activeNetworkInfo
        // connected is returned when an active network is available, and disconnected otherwise.
        if (networkInfo != null && networkInfo.isAvailable) {
            return connected
        }
        return disconnected
    }


    // 应用版本号
    private fun versionCode(context: Context): String {
        // versionCode is the int field, which holds only the lower 32 bits of a long version code.
        return context.applicationContext.packageManager.getPackageInfo(
            context.applicationContext.packageName, 0
        ).versionCode.toString()
    }

    // 应用版本名

    private fun versionName(context: Context): String {
        return context.applicationContext.packageManager.getPackageInfo(
            context.applicationContext.packageName, 0
        ).versionName ?: ""
    }

    /**
     * 分辨率
     */
    private fun resolution(context: Context): String {
        val dm = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // getMetrics reports the size available to the app, which can be smaller than the physical
        // panel.
        windowManager.defaultDisplay.getMetrics(dm)
        // The result has the form "1080*2340".
        return "${dm.widthPixels}*${dm.heightPixels}"
    }

    /**
     * 像素密度
     */
    private fun density(context: Context): String {
        val dm = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(dm)
        var densityDpi = 0
        try {
            // The field is read reflectively. On any failure the value falls back to
            // DENSITY_DEFAULT (160).
            val f = dm.javaClass.getField(Skipover.Proplane("fiNpNDkyXtWiAsLnWesd"))
            // getInt reads the field on this dm instance. A missing field or a field that is not
            // int-compatible throws, and that also leads to the fallback.
            densityDpi = f.getInt(dm)
        } catch (e: Throwable) {
            e.printStackTrace()
            densityDpi = DisplayMetrics.DENSITY_DEFAULT
        }
        return densityDpi.toString()
    }


}
