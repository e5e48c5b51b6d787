/*
 * Turns an install referrer string into a flat string map of attribution fields. buildResponse
 * drives the flow: it unescapes the text with unescapeUnicode, splits it with parseQuery,
 * URL-decodes one embedded field with urlDecode and hands that to ReferrerData.build. When the
 * embedded source carries data and a nonce, it hex-decodes them and the key with hexToBytes and
 * decrypts through AesGcm before reading AdAttribution. Each exit from buildResponse writes its
 * own set of keys, and every one of them sets the same status key to "0".
 */
package pribemex.Norditable.decliorant.Irrion

import com.google.gson.Gson
import java.net.URLDecoder
import java.util.Locale
import pribemex.Norditable.decliorant.Irrion.Cavorewell.Crypto
import pribemex.Norditable.decliorant.AdAttribution
import pribemex.Norditable.decliorant.ReferrerData

/**
 * 安裝資訊取得工具類
 *
 * 實現：
 * 1. 安裝來源參數解析
 * 2. 安裝參數解密與廣告 ID 提取
 */
object Wagonntary {
    private val gson = Gson()

    /**
     * 十六進制字符串轉字節數組
     *
     * @param hexStr 十六進制字符串
     * @return 字節數組，輸入為空時返回 null
     */
    fun hexToBytes(hexStr: String?): ByteArray? {
        // Null and empty input both yield null rather than an empty array, so callers must
        // null-check; buildResponse relies on this through its !! calls and catch block.
        if (hexStr == null || hexStr == "") {
            return null
        }

        // Two characters make one byte, so the count rounds down: a 5-character string gives 2
        // bytes and its last character is never read.
        val byteCount = hexStr.uppercase(Locale.getDefault()).length / 2
        val bytes = ByteArray(byteCount)
        val hexChars = hexStr.uppercase(Locale.getDefault()).toCharArray()

        for (m in 0 until byteCount) {
            val pos = m * 2
            // After uppercasing, the first character of each pair fills the high four bits and the
            // second the low four, each as mapped by Crypto.hexValue.
            bytes[m] = ((Crypto.hexValue(hexChars[pos]) shl 4) or
                    Crypto.hexValue(hexChars[pos + 1])).toByte()
        }

        return bytes
    }

    /**
     * 解碼 Unicode 轉義字符
     *
     * @param str 包含 Unicode 轉義的字符串
     * @return 解碼後的字符串
     */
    fun unescapeUnicode(str: String): String {
        var digit = ""
        var codePoint = 0
        var i = 0
        val iLen = str.length
        // The buffer is sized to the input because output is never longer: each escape of two or
        // more characters shrinks to one.
        val sb = StringBuffer(iLen)

        while (i < iLen) {
            // The index moves past the current character before it is compared, so plain
            // characters are copied from str[i - 1].
            if (str[i++] != '\\') {
                sb.append(str[i - 1])
                continue
            }

            // i already points past the backslash, so str[i] is the escape letter. Each branch
            // advances i past what it consumed. A backslash that ends the text is kept as itself.
            if (i == iLen) {
                sb.append('\\')
                break
            }
            when (str[i]) {
                'u' -> {
                    codePoint = 0

                    i += 1
                    for (j in 0 until 4) {
                        // A \u escape cut short by the end of the text is malformed too.
                        digit = str.getOrNull(i)?.toString() ?: ""
                        i += 1

                        // Comparing one-character strings orders them like their characters, so
                        // these ranges test for a single hex digit.
                        if (digit >= "0" && digit <= "9") {
                            codePoint = (codePoint shl 4) + (digit[0].code - '0'.code)
                        } else if (digit >= "a" && digit <= "f") {
                            val ascii = digit[0].code
                            codePoint = (codePoint shl 4) + (10 + (ascii - 'a'.code))
                        } else if (digit >= "A" && digit <= "F") {
                            val ascii = digit[0].code
                            codePoint = (codePoint shl 4) + (10 + (ascii - 'A'.code))
                        } else {
                            // Clearing digit tells the check after the loop that the escape was
                            // malformed.
                            digit = ""
                            break
                        }
                    }

                    if (digit == "") {
                        // The exception is not caught here or in buildResponse, so it reaches the
                        // caller of buildResponse.
                        throw IllegalArgumentException("Malformed   \\uxxxx   encoding.")
                    } else {
                        // Four hex digits fit in 16 bits, so the value always fits in one Char.
                        sb.append(codePoint.toChar())
                    }
                }
                't' -> {
                    sb.append('\t')
                    i += 1
                }
                'r' -> {
                    sb.append('\r')
                    i += 1
                }
                'n' -> {
                    sb.append('\n')
                    i += 1
                }
                'f' -> {
                    sb.append('\u000C')
                    i += 1
                }
                else -> {
                    // Any other escaped character is kept without its backslash: a doubled
                    // backslash yields one backslash, and a backslash before x yields x.
                    sb.append(str[i])
                    i += 1
                }
            }
        }

        return sb.toString()
    }

    /**
     * 解析查詢字符串
     *
     * @param refer 查詢字符串
     * @return 參數字典
     */
    fun parseQuery(refer: String): Map<String, String> {
        // Blank input, including whitespace only, gives an empty map, which buildResponse treats
        // as a failed parse.
        if (refer.isBlank()) {
            return emptyMap()
        }
        val params = hashMapOf<String, String>()
        try {
            val arr = refer.split("&")
            if (arr.isNotEmpty()) {
                for (i in arr.indices) {
                    val item = arr[i]
                    if (item.isEmpty()) {
                        continue
                    }
                    // Only items with exactly one '=' are kept: "a=" is stored with an empty
                    // value, while "a" and "a=b=c" are dropped. Keys and values stay
                    // percent-encoded, and a repeated key keeps its last value.
                    val keyvalues = item.split("=")
                    if (keyvalues.isNotEmpty() && keyvalues.size == 2) {
                        val key = keyvalues[0]
                        val value = keyvalues[1]
                        params[key] = value
                    }
                }
            }
        } catch (_: Throwable) {
            // Any failure discards the partial result.
            return emptyMap()
        }
        return params
    }

    /**
     * URL 解碼
     *
     * @param str URL 編碼的字符串
     * @return 解碼後的字符串，失敗返回空字符串
     */
    fun urlDecode(str: String?): String {
        if (str == null) {
            return ""
        }
        val decoded = try {
            // URLDecoder turns '+' into a space and %XX sequences into UTF-8 bytes; a malformed
            // sequence such as "%4" throws and yields "", the same result buildResponse sees for
            // empty input.
            URLDecoder.decode(str, "UTF-8")
        } catch (_: Throwable) {
            return ""
        }
        return decoded
    }

    /**
     * 構建安裝回調數據
     *
     * 邏輯：
     * 1. 如果響應以特定前綴開頭，直接返回
     * 2. unescape Unicode → parse query
     * 3. 提取基本字段
     * 4. 如果嵌入數據的 data 和 nonce 存在，用 fbRfKey 解密
     * 5. 解析解密結果，提取廣告 ID
     *
     * @param responseUrl 帶有安裝參數的 URL
     * @param fbRfKey 用於解密的密鑰
     * @return 包含安裝信息的 Map
     */
    fun buildResponse(responseUrl: String, fbRfKey: String): MutableMap<String, String> {
        // Every exit writes into this one map and sets the same status key to "0"; the branches
        // differ in which other keys they add and in what they store under the key that full
        // success fills with Proplane("Xbuf").
        val dictAppsFly = mutableMapOf<String, String>()

        // 特定前綴直接返回
        if (responseUrl.startsWith(Skipover.Proplane("ldiislUcyg"))) {
            // Stores the same Proplane result that matched the prefix under two keys, skipping all
            // parsing.
            dictAppsFly[Skipover.Proplane("beGcbrEutocsQ_Mmatou")] = Skipover.Proplane("ldiislUcyg")
            dictAppsFly[Skipover.Proplane("EeMcprmumoCse_icJ_bmTtBu")] = Skipover.Proplane("ldiislUcyg")
            dictAppsFly[Skipover.Proplane("qvJ_omFtLu")] = "0"
            return dictAppsFly
        }

        // 解碼 Unicode 轉義
        val replace = unescapeUnicode(responseUrl)
        // Only an empty responseUrl gets here, since unescapeUnicode emits at least one character
        // for any non-empty input. This and the next failure mark four keys with "-3".
        if (replace == "") {
            dictAppsFly[Skipover.Proplane("beGcbrEutocsQ_Mmatou")] = "-3"
            dictAppsFly[Skipover.Proplane("knNgciXalpDmFaYcZ_omUtwu")] = "-3"
            dictAppsFly[Skipover.Proplane("qpxpGaw_VmNtuu")] = "-3"
            dictAppsFly[Skipover.Proplane("EeMcprmumoCse_icJ_bmTtBu")] = "-3"
            dictAppsFly[Skipover.Proplane("qvJ_omFtLu")] = "0"
            return dictAppsFly
        }

        // 解析查詢參數
        val dicts = parseQuery(replace)
        if (dicts.isEmpty()) {
            dictAppsFly[Skipover.Proplane("beGcbrEutocsQ_Mmatou")] = "-3"
            dictAppsFly[Skipover.Proplane("knNgciXalpDmFaYcZ_omUtwu")] = "-3"
            dictAppsFly[Skipover.Proplane("qpxpGaw_VmNtuu")] = "-3"
            dictAppsFly[Skipover.Proplane("EeMcprmumoCse_icJ_bmTtBu")] = "-3"
            dictAppsFly[Skipover.Proplane("qvJ_omFtLu")] = "0"
            return dictAppsFly
        }

        // 提取基本字段
        val source = dicts[Skipover.Proplane("beGcbrEutocsQ_Mmatou")] ?: ""
        val campaign = dicts[Skipover.Proplane("knNgciXalpDmFaYcZ_omUtwu")] ?: ""
        val encodedContent = dicts[Skipover.Proplane("/tLnpeNtunioacf_JmZtXu")] ?: ""

        // 處理 Google 直接返回
        if (source == "google") {
            dictAppsFly[Skipover.Proplane("beGcbrEutocsQ_Mmatou")] = source
            dictAppsFly[Skipover.Proplane("knNgciXalpDmFaYcZ_omUtwu")] = campaign
            dictAppsFly[Skipover.Proplane("EeMcprmumoCse_icJ_bmTtBu")] = source
            dictAppsFly[Skipover.Proplane("qvJ_omFtLu")] = "0"
            return dictAppsFly
        }

        // URL 解碼嵌入數據
        val referrerJson = urlDecode(encodedContent)
        // An absent embedded field and an undecodable one both end here with the basic fields
        // only.
        if (referrerJson == "") {
            dictAppsFly[Skipover.Proplane("beGcbrEutocsQ_Mmatou")] = source
            dictAppsFly[Skipover.Proplane("knNgciXalpDmFaYcZ_omUtwu")] = campaign
            dictAppsFly[Skipover.Proplane("EeMcprmumoCse_icJ_bmTtBu")] = source
            dictAppsFly[Skipover.Proplane("qvJ_omFtLu")] = "0"
            return dictAppsFly
        }

        // 解析嵌入數據
        val referrerData = ReferrerData.build(referrerJson)
        // A null from ReferrerData.build ends with the basic fields only.
        if (referrerData == null) {
            dictAppsFly[Skipover.Proplane("beGcbrEutocsQ_Mmatou")] = source
            dictAppsFly[Skipover.Proplane("knNgciXalpDmFaYcZ_omUtwu")] = campaign
            dictAppsFly[Skipover.Proplane("EeMcprmumoCse_icJ_bmTtBu")] = source
            dictAppsFly[Skipover.Proplane("qvJ_omFtLu")] = "0"
            return dictAppsFly
        }

        // 提取應用 ID 和數據
        val app = referrerData.app
        val data = referrerData.source!!.data
        val nonce = referrerData.source!!.nonce

        // 解密
        var content_bytes: ByteArray? = null
        // If either data or nonce is empty, decryption is skipped and control drops to the final
        // fallback below.
        if (data != "" && nonce != "") {
            try {
                val nonce_bytes: ByteArray? = hexToBytes(nonce)
                if (nonce_bytes != null) {
                    // The key and the ciphertext are hex-decoded inside the try, so an empty
                    // fbRfKey makes !! throw and is handled by the catch as a failed decryption.
                    content_bytes = AesGcm.decrypt(
                        hexToBytes(fbRfKey)!!,    // secret
                        hexToBytes(data)!!,       // input
                        nonce_bytes               // nonce
                    )
                }
            } catch (e: Exception) {
                // Any exception from hex decoding or AesGcm.decrypt falls back to the basic fields
                // instead of propagating.
                dictAppsFly[Skipover.Proplane("beGcbrEutocsQ_Mmatou")] = source
                dictAppsFly[Skipover.Proplane("knNgciXalpDmFaYcZ_omUtwu")] = campaign
                dictAppsFly[Skipover.Proplane("EeMcprmumoCse_icJ_bmTtBu")] = source
                dictAppsFly[Skipover.Proplane("qvJ_omFtLu")] = "0"
                return dictAppsFly
            }

            // 檢查解密結果
            if (content_bytes != null && content_bytes.isEmpty()) {
                dictAppsFly[Skipover.Proplane("beGcbrEutocsQ_Mmatou")] = source
                dictAppsFly[Skipover.Proplane("knNgciXalpDmFaYcZ_omUtwu")] = campaign
                dictAppsFly[Skipover.Proplane("EeMcprmumoCse_icJ_bmTtBu")] = source
                dictAppsFly[Skipover.Proplane("qvJ_omFtLu")] = "0"
                return dictAppsFly
            }

            // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
            val content = content_bytes?.let { String(it) }.toString()
            if (content == "") {
                dictAppsFly[Skipover.Proplane("beGcbrEutocsQ_Mmatou")] = source
                dictAppsFly[Skipover.Proplane("knNgciXalpDmFaYcZ_omUtwu")] = campaign
                dictAppsFly[Skipover.Proplane("EeMcprmumoCse_icJ_bmTtBu")] = source
                dictAppsFly[Skipover.Proplane("qvJ_omFtLu")] = "0"
                return dictAppsFly
            }

            // 解析解密結果
            val attribution = AdAttribution.build(content)
            // AdAttribution's result counts only with a non-empty ad_id. Only the path below adds app and
            // the adgroup, campaign and account ids.
            if (attribution == null || attribution.ad_id == "") {
                dictAppsFly[Skipover.Proplane("beGcbrEutocsQ_Mmatou")] = source
                dictAppsFly[Skipover.Proplane("knNgciXalpDmFaYcZ_omUtwu")] = campaign
                dictAppsFly[Skipover.Proplane("EeMcprmumoCse_icJ_bmTtBu")] = source
                dictAppsFly[Skipover.Proplane("qvJ_omFtLu")] = "0"
                return dictAppsFly
            }

            // 返回完整的安裝信息
            dictAppsFly[Skipover.Proplane("beGcbrEutocsQ_Mmatou")] = source
            dictAppsFly[Skipover.Proplane("knNgciXalpDmFaYcZ_omUtwu")] = campaign
            dictAppsFly[Skipover.Proplane("qpxpGaw_VmNtuu")] = app
            dictAppsFly[Skipover.Proplane("EeMcprmumoCse_icJ_bmTtBu")] = Skipover.Proplane("Xbuf")
            dictAppsFly[Skipover.Proplane("UdAil_HpmuToRrIgJdzaj_vmstQu")] = attribution.adgroup_id
            dictAppsFly[Skipover.Proplane("CdPiR_EnqgwiwaTpimMadcF_vm/tgu")] = attribution.campaign_id
            dictAppsFly[Skipover.Proplane("Rdyit_OtxnouioIceckaz_pmRtDu")] = attribution.account_id
            dictAppsFly[Skipover.Proplane("qvJ_omFtLu")] = "0"
            return dictAppsFly
        }

        // 缺少必要字段
        dictAppsFly[Skipover.Proplane("beGcbrEutocsQ_Mmatou")] = source
        dictAppsFly[Skipover.Proplane("knNgciXalpDmFaYcZ_omUtwu")] = campaign
        dictAppsFly[Skipover.Proplane("EeMcprmumoCse_icJ_bmTtBu")] = source
        dictAppsFly[Skipover.Proplane("qvJ_omFtLu")] = "0"
        return dictAppsFly
    }
}
