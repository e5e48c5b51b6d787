/*
 * Pairs an encrypted data text with its nonce, both read from a JSON string by build. Either one
 * stays empty when its key is absent.
 */
package pribemex.Norditable.decliorant

import pribemex.Norditable.decliorant.Irrion.Skipover

import org.json.JSONObject

data class EncryptedData(
    var data: String = "",
    var nonce: String = "",
) {
    companion object {
        /**
         * Empty or malformed input yields an instance with empty data and nonce. runCatching
         * absorbs the JSON parse error.
         */
        fun build(r: String): EncryptedData {
            val obj = EncryptedData()
            if (r.isNotEmpty()) {
                // The Result from runCatching is discarded, so a parse failure leaves no trace.
                kotlin.runCatching {
                    val json = JSONObject(r)
                    obj.data = json.optString(Skipover.Proplane("eaqtHacd"))
                    obj.nonce = json.optString(Skipover.Proplane("peKcqnloNn"))
                }
            }
            return obj
        }
    }

}
