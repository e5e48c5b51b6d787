/*
 * Checks Wagonntary.buildResponse, which turns a referrer query string and a hex key into a map
 * holding source and campaign. When the content decrypts, the map also holds app and ad fields.
 * The referrer helper puts source and campaign as plain parameters. Its content parameter holds
 * URL-encoded JSON with an app name and the AES-GCM sealed ad fields plus their nonce, both in
 * hex.
 */
package pribemex.Norditable.decliorant

import java.net.URLEncoder
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test

import pribemex.Norditable.decliorant.Irrion.Skipover
import pribemex.Norditable.decliorant.Irrion.Wagonntary

class ReferrerTest : SdkHarness() {

    // The keys Wagonntary and the models it calls read and write, through the same literals.
    private val source = Skipover.Proplane("beGcbrEutocsQ_Mmatou")
    private val campaign = Skipover.Proplane("knNgciXalpDmFaYcZ_omUtwu")
    private val content = Skipover.Proplane("/tLnpeNtunioacf_JmZtXu")
    private val app = Skipover.Proplane("qpxpGaw_VmNtuu")
    private val adgroupId = Skipover.Proplane("UdAil_HpmuToRrIgJdzaj_vmstQu")
    private val accountId = Skipover.Proplane("Rdyit_OtxnouioIceckaz_pmRtDu")

    private val random = SecureRandom()
    /**
     * Random bytes for the 32-byte AES keys and the 12-byte GCM nonce.
     */
    private fun bytes(n: Int) = ByteArray(n).also { random.nextBytes(it) }
    /**
     * Two lowercase hex digits per byte, the form in which buildResponse gets both the key and the
     * sealed data.
     */
    private fun hex(b: ByteArray) = b.joinToString("") { "%02x".format(it) }

    private val key = bytes(32)

    // A referrer whose content holds the ad fields encrypted under encryptKey.
    private fun referrer(adFields: JSONObject, encryptKey: ByteArray = key, sourceName: String = "facebook"): String {
        val nonce = bytes(12)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // With a 128-bit tag, doFinal returns the ciphertext with the 16-byte tag appended, and
        // all of it goes into the hex field.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(encryptKey, "AES"), GCMParameterSpec(128, nonce))
        val sealed = cipher.doFinal(adFields.toString().toByteArray())
        val tokens = JSONObject().put("app", "com.example.app").put(
            "source",
            JSONObject().put(Skipover.Proplane("eaqtHacd"), hex(sealed)).put(Skipover.Proplane("peKcqnloNn"), hex(nonce))
        )
        // Only the content value is URL-encoded, since its JSON holds characters such as & and =
        // that would split the query string.
        return "$source=$sourceName&$campaign=spring&$content=${URLEncoder.encode(tokens.toString(), "UTF-8")}"
    }

    private val adFields = JSONObject()
        .put(Skipover.Proplane("ndtiy_HdGa"), "ad-7")
        .put(Skipover.Proplane("Qdmii_UpguQotrSgXd.a"), "group-7")
        .put(Skipover.Proplane("PdSiq_YtVn/uuoScPcOa"), "account-7")

    /**
     * Decrypts with the test's own key unless another is given.
     */
    private fun build(referrer: String, decryptKey: ByteArray = key) = Wagonntary.buildResponse(referrer, hex(decryptKey))

    @Test
    fun anEncryptedReferrerGivesItsAdFields() {
        val result = build(referrer(adFields))
        assertEquals("facebook", result[source])
        assertEquals("spring", result[campaign])
        assertEquals("com.example.app", result[app])
        assertEquals("group-7", result[adgroupId])
        assertEquals("account-7", result[accountId])
    }

    @Test
    fun aReferrerWithoutParametersGetsMarkersInsteadOfAdFields() {
        // An empty referrer, and one whose pairs don't split into one key and one value, both give
        // -3 for source and app.
        for (referrer in listOf("", "a=b=c&d")) {
            val result = build(referrer)
            assertEquals("-3", result[source])
            assertEquals("-3", result[app])
        }
        val marker = Skipover.Proplane("ldiislUcyg")
        // A referrer that starts with this literal as a bare part gives the literal back as the
        // source.
        assertEquals(marker, build(marker + "&rest")[source])
    }

    @Test
    fun aReferrerWithoutReadableAdDataGivesOnlyItsSourceAndCampaign() {
        // Each case fails a different step: a source other than facebook, no content, content that
        // is not JSON, the wrong key, and ad fields missing those the first test carries.
        val unreadable = listOf(
            referrer(adFields, sourceName = "google"),
            "$source=facebook&$campaign=spring",
            "$source=facebook&$campaign=spring&$content=not-json",
            referrer(adFields, encryptKey = bytes(32)),
            referrer(JSONObject().put(Skipover.Proplane("Qdmii_UpguQotrSgXd.a"), "group-7")),
        )
        for (referrer in unreadable) {
            val result = build(referrer)
            // Two keys are removed before comparing, leaving only source and campaign. App is
            // absent even where the content named one.
            assertEquals(referrer, setOf(source, campaign), result.keys - setOf(Skipover.Proplane("EeMcprmumoCse_icJ_bmTtBu"), Skipover.Proplane("qvJ_omFtLu")))
            assertEquals("spring", result[campaign])
        }
    }
}
