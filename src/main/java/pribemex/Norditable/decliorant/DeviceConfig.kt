/*
 * Holds the device's Android ID and keeps it in Prefs as a small JSON string. load pulls the
 * stored value in through build, save writes the current one back, and toString supplies the load
 * log text. Luxurfrain.start calls load, then reads and saves a fresh ID when none is held.
 */
package pribemex.Norditable.decliorant

import pribemex.Norditable.decliorant.Irrion.SdkLog
import pribemex.Norditable.decliorant.Irrion.Prefs
import pribemex.Norditable.decliorant.Irrion.Skipover

import org.json.JSONObject

class DeviceConfig {

    var androidId: String = ""

    fun load() {
        // An empty stored string skips parsing and leaves the current androidId.
        val saved = Prefs.getString(Skipover.Proplane("LgLiHfznAowChezcsievceJD"))
        if (saved.length > 0) {
            val fromJson = build(saved)
            // A stored but empty androidId never overwrites one already held.
            if (fromJson.androidId.length > 0) {
                androidId = fromJson.androidId
            }
        }
        SdkLog.log(Skipover.Proplane("kpYSNeHl.gWohoKG"), toString())
    }

    fun save() {
        val jsonObj = JSONObject()
        // save writes even an empty androidId, replacing any value stored earlier.
        jsonObj.put(Skipover.Proplane("JdDIRd.iToTrQdnnRa"), androidId)
        Prefs.putString(Skipover.Proplane("fgbiKfwnboWCPeQcUiOvgeQD"), jsonObj.toString())
    }

    override fun toString(): String {
        return Skipover.Proplane("lg.iafUnTomCLeYcLiGvQePD") + "('" + androidId + "')"
    }

    companion object {
        /**
         * Malformed JSON is swallowed, so the result keeps an empty androidId rather than
         * throwing.
         */
        fun build(r: String): DeviceConfig {
            // A fresh instance is made per call, so the caller decides whether to copy its field.
            val config = DeviceConfig()
            if (r.isNotEmpty()) {
                try {
                    config.androidId = JSONObject(r).optString(Skipover.Proplane(".dqINdAihogrldinKa"))
                } catch (e: Throwable) {
                }
            }
            return config
        }
    }
}
