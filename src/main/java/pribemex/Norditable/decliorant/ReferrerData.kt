/*
 * Parses referrer text that holds a JSON object into an app name and an EncryptedData source.
 */
package pribemex.Norditable.decliorant

import org.json.JSONObject

/**
 * The data embedded in an install referrer: the app it names and its encrypted source.
 */
class ReferrerData(
    var app: String = "",
    var source: EncryptedData? = null,
) {
    companion object {
        /**
         * Empty text or text that is not a JSON object gives null.
         */
        fun build(r: String): ReferrerData? {
            if (r.isEmpty()) return null
            return try {
                val json = JSONObject(r)
                // optString gives "" for a missing key, so a JSON object without app or source
                // still yields a ReferrerData. Its source is then whatever EncryptedData.build
                // returns for "".
                ReferrerData(json.optString("app"), EncryptedData.build(json.optString("source")))
            } catch (e: Exception) {
                null
            }
        }
    }
}
