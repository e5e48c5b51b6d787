package pribemex.Norditable.decliorant

import org.json.JSONObject

/**
 * The data embedded in an install referrer: the app it names and its encrypted source.
 */
class Staingear(
    var app: String = "",
    var source: Discrueeze? = null,
) {
    companion object {
        /**
         * Empty text or text that is not a JSON object gives null.
         */
        fun build(r: String): Staingear? {
            if (r.isEmpty()) return null
            return try {
                val json = JSONObject(r)
                Staingear(json.optString("app"), Discrueeze.build(json.optString("source")))
            } catch (e: Exception) {
                null
            }
        }
    }
}
