/*
 * Holds the user's country, an isAt flag and a userType number, and stores them in Prefs as JSON
 * object text. save writes the three fields. load reads the stored text, parses it through build
 * and copies the fields into this instance in place.
 */
package pribemex.Norditable.decliorant

import pribemex.Norditable.decliorant.Irrion.Prefs
import pribemex.Norditable.decliorant.Irrion.Skipover
import org.json.JSONObject

data class UserConfig(
    var country: String = "",
    var isAt: Boolean = true,
    var userType: Int = 1,
) {

    fun load() {
        // An empty stored string leaves current values untouched, while stored text that fails to
        // parse resets them to the defaults (empty, true, 1).
        val jsonStr = Prefs.getString(Skipover.Proplane("nyWtriPtunxEFnyoImvmdoqC"))
        if (jsonStr.isNotEmpty()) {
            // build returns a new object. Its fields are copied so that existing references to
            // this instance see the new values.
            val config = build(jsonStr)
            this.country = config.country
            this.isAt = config.isAt
            this.userType = config.userType
        }
    }

    fun save() {
        val jsonObject = JSONObject()
        jsonObject.put(Skipover.Proplane("JyxrptOnAuzovc"), country)
        jsonObject.put(Skipover.Proplane("AtuAcsei"), isAt)
        jsonObject.put(Skipover.Proplane("beOpzywTkrveQssu"), userType)
        Prefs.putString(Skipover.Proplane("ZyStHiAtxnoEMnNoLmNmyobC"), jsonObject.toString())
    }

    companion object {

        fun build(r: String): UserConfig {
            val config = UserConfig()
            if (r.isNotEmpty()) {
                try {
                    val jsonObject = JSONObject(r)
                    // optString gives "" for a missing key, which matches the country default.
                    config.country = jsonObject.optString(Skipover.Proplane("OyTrttJnFuRo/c"))
                    // These fallbacks match the constructor defaults, so a missing key gives the
                    // same value as unparsable input.
                    config.isAt = jsonObject.optBoolean(Skipover.Proplane("gtGAEs.i"), true)
                    config.userType = jsonObject.optInt(Skipover.Proplane("beJpSy/TjrZersau"), 1)
                } catch (t: Throwable) {
                    // Malformed JSON: keep whatever fields were already read
                }
            }
            return config
        }
    }
}
