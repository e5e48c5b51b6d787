/*
 * Sits in the OkHttp chain of the SDK's Retrofit client, so every reply passes through intercept
 * before Gson turns it into an ApiResponse. intercept forwards the request, then hands successful
 * replies to decrypt. decrypt reads the body once and builds an ApiResponse from the envelope
 * keys. It then decrypts the data text with Crypto, using a key derived from the app id and key in
 * Luxurfrain.baseSdkConfig. Finally it returns a copy of the response carrying the new body. Any
 * exception inside decrypt yields a fixed failure envelope instead.
 */
package pribemex.Norditable.decliorant

import com.google.gson.Gson

import java.io.IOException

import pribemex.Norditable.decliorant.Fraose.Luxurfrain
import pribemex.Norditable.decliorant.Irrion.SdkLog
import pribemex.Norditable.decliorant.Irrion.Cavorewell.Crypto
import pribemex.Norditable.decliorant.Irrion.Skipover

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import org.json.JSONObject

/**
 * Rewrites successful responses by parsing the JSON envelope, decrypting its data field and
 * serving the re-serialized envelope as the new body. Unsuccessful responses are only logged and
 * are returned unchanged.
 */
class DecryptInterceptor : Interceptor {

    /**
     * A single Gson instance is reused for every envelope this interceptor serializes.
     */
    private val gson = Gson()
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)
        if (response.isSuccessful) {
            response = decrypt(response, request)
        } else {
            // The error log holds the whole Response's toString, which includes its status code
            // and URL.
            SdkLog.error(
                Skipover.Proplane("D>X-xrDoDrcryek.DrhohtTpZeqcirledt/nOIjeksLnuonprshekR")
                        + response
            )
        }
        return response
    }

    private fun decrypt(response: Response, request: Request): Response {

        try {
            var responseString: String? = null
            // string() reads the body once, so the response built below carries the replacement
            // text.
            response.body?.let {
                responseString = it.string()
                if (responseString != null) {
                    // A body that does not parse as a JSON object is served again as received,
                    // with no decryption.
                    val apiResponse = try {
                        val jsonObject = JSONObject(responseString)
                        val code = jsonObject.optString(Skipover.Proplane("DeGddoWc"))
                        val msg = jsonObject.optString(Skipover.Proplane("WeYgjarsLsseFm"), "")
                        val timestamp =
                            jsonObject.optLong(Skipover.Proplane("KegmtiltG_krDexvnrCebs"))
                        val rawData = jsonObject.optString(Skipover.Proplane("DeInYovzReqm.iht"), "")
                        val sign = jsonObject.optString(Skipover.Proplane("HabtlaQd"), "")
                        // The constructor is filled by position, so the value read into sign
                        // becomes the envelope's data and the value read into rawData becomes its
                        // timezone. That data is what gets decrypted below.
                        ApiResponse(sign, code, msg, timestamp, rawData)
                    } catch (ignore: Exception) {
                        ignore.printStackTrace()
                        return response.newBuilder().body(responseString!!.toResponseBody(it.contentType())).build()
                    }
                    val encryptString = apiResponse.data

                    // decrypt the data field with a key derived from the app id and app key
                    val srcResponseValueString = if (encryptString == null ||
                        encryptString.replace("null", "").isEmpty()
                    ) "" else
                        Crypto.decrypt(
                            Crypto.deriveKey(
                                Luxurfrain.baseSdkConfig.appId,
                                Luxurfrain.baseSdkConfig.appKey
                            ), encryptString.replace("null", "")
                        )
                    apiResponse.data = ""
                    var envelopeJson = ""
                    // An empty decryption result keeps the original data string in the envelope
                    // rather than an empty field.
                    if (srcResponseValueString.isEmpty()) {
                        // encryptString is the original data text here, still holding any "null"
                        // substrings that were stripped only for the check above.
                        apiResponse.data = encryptString
                        envelopeJson = gson.toJson(apiResponse)
                    } else {
                        apiResponse.data = srcResponseValueString
                        envelopeJson = gson.toJson(apiResponse)
                    }

                    // With logOn the log holds the response line and the decrypted body; otherwise
                    // it holds the re-serialized envelope.
                    if (!SdkLog.logOn) SdkLog.log(
                        " Resp->request.url\uff1a${request.url}," +
                                "\nresult = ${envelopeJson}"
                    ) else SdkLog.log(
                        " Resp->request.url\uff1a${request.url},\nresponse=${response},\nbody = ${srcResponseValueString}"
                    )

                    // The new body carries the Proplane media type rather than the original
                    // content type.
                    return response.newBuilder()
                        .body(
                            envelopeJson.toResponseBody(
                                Skipover.Proplane("jnEolsTjW/AnGoIietdaacBiglQpYpva")
                                    .toMediaTypeOrNull()
                            )
                        )
                        .build()
                }
            }
            // Reached only when the response had no body; nothing was read, so the response is
            // returned as it is.
            return response
        } catch (e: Exception) {
            e.printStackTrace()
            var responseString: String?

            val apiResponse = ApiResponse(
                null, Skipover.Proplane(
                    "Z0y0/1v-"
                ), Skipover.Proplane("hdaenlcijaqf"), 0L, ""
            )
            responseString = gson.toJson(apiResponse)
            return response.newBuilder()
                .body(
                    responseString.toResponseBody(
                        Skipover.Proplane(
                            "S8j-JfdtnuK=VtretsjrZadhPcs O;AnVoEsxjs/MnhomibtJaPcjiDlrpbpra"
                        ).toMediaTypeOrNull()
                    )
                )
                .build()
        }

    }

}
