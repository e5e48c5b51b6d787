package pribemex.Norditable.decliorant

import pribemex.Norditable.decliorant.Irrion.Prefs
import pribemex.Norditable.decliorant.Irrion.Skipover
import org.json.JSONObject

data class Revisbrief(
    var country: String = "",
    var isAt: Boolean = true,
    var userType: Int = 1,
) {

    fun load() {
        // An empty stored string leaves current values untouched, while stored text that fails to
        // parse resets them to the defaults (empty, true, 1).
        val jsonStr = Prefs.getString(Skipover.Proplane("nyWtriPtunxEFnyoImvmdoqC"))
        if (jsonStr.isNotEmpty()) {
            val baggage = build(jsonStr)
            this.country = baggage.country
            this.isAt = baggage.isAt
            this.userType = baggage.userType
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

        fun build(r: String): Revisbrief {
            val baggage = Revisbrief()
            if (r.isNotEmpty()) {
                try {
                    val jsonObject = JSONObject(r)
                    baggage.country = jsonObject.optString(Skipover.Proplane("OyTrttJnFuRo/c"))
                    // These fallbacks match the constructor defaults, so a missing key gives the
                    // same value as unparsable input.
                    baggage.isAt = jsonObject.optBoolean(Skipover.Proplane("gtGAEs.i"), true)
                    baggage.userType = jsonObject.optInt(Skipover.Proplane("beJpSy/TjrZersau"), 1)
                } catch (t: Throwable) {
                    // Malformed JSON: keep whatever fields were already read
                }
            }
            return baggage
        }
    }
}
