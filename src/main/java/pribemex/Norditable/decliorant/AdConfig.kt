/*
 * Holds the referrer and advertising-id pair and persists it in Prefs as one JSON string. load
 * reads the stored string and parses it with build. save writes both fields back, and toString
 * supplies the text for the load log.
 */
package pribemex.Norditable.decliorant

import pribemex.Norditable.decliorant.Irrion.SdkLog
import pribemex.Norditable.decliorant.Irrion.Prefs
import pribemex.Norditable.decliorant.Irrion.Skipover

import org.json.JSONObject

class AdConfig {
    var refer: String = ""
    var gaid = ""

    fun load() {
        // An empty stored string keeps the current refer and gaid.
        val saved = Prefs.getString(Skipover.Proplane("ngDinfBnwocCidyA"))
        if (saved.length > 0) {
            val fromJson = build(saved)
            // Unlike DeviceConfig.load, a stored empty value does overwrite the current field here.
            refer = fromJson.refer
            gaid = fromJson.gaid
        }
        // This log line runs even when nothing was stored, and it shows the gaid held at that
        // moment.
        SdkLog.log(Skipover.Proplane("opNStewlFgfowopG"), toString())
    }

    /**
     * refer and gaid are written together as one JSON string, so a later save replaces both.
     */
    fun save() {
        // A new object is built on each save, so only these two keys are ever stored.
        val jsonObj = JSONObject()
        jsonObj.put(Skipover.Proplane("drKeFfkeWr"), refer)
        jsonObj.put(Skipover.Proplane("kdPiSakg"), gaid)
        Prefs.putString(Skipover.Proplane("dgOicfdnSo/CYdyA"), jsonObj.toString())
    }

    /**
     * Only gaid appears in this text; refer is left out.
     */
    override fun toString(): String {
        return Skipover.Proplane("sgFiAfCnaogCHdpA") + "('" + gaid + "')"
    }

    companion object {

        /**
         * 解析JSON数据
         *
         * @param r JSON字符串
         * @return 模型对象
         */
        fun build(r: String): AdConfig {
            // A fresh instance with empty fields is returned for empty or malformed input, so
            // build never throws and never returns null.
            val config = AdConfig()
            if (r.isNotEmpty()) {
                try {
                    val jsonObj = JSONObject(r)
                    config.refer = jsonObj.optString(Skipover.Proplane("qrseXfzeUr"))
                    config.gaid = jsonObj.optString(Skipover.Proplane("VdYiaayg"))
                } catch (e: Throwable) {
                    // Ignore
                }
            }
            return config
        }
    }

}
