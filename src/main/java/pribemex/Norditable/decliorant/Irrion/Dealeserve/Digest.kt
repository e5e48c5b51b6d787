/*
 * Hashes strings with a MessageDigest whose algorithm name comes from Skipover.Proplane. hex
 * returns the digest as upper-case hex text built by Crypto.hexChars, and bytes returns the raw
 * digest. Crypto.deriveKey and Protocol.sign both rely on hex.
 */
package pribemex.Norditable.decliorant.Irrion.Dealeserve

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import pribemex.Norditable.decliorant.Irrion.Cavorewell.Crypto
import pribemex.Norditable.decliorant.Irrion.Skipover

object Digest {
    // 计算指定字符串的摘要
    fun hex(content: String): String {
        return try {
            val digest: MessageDigest =  MessageDigest.getInstance(Skipover.Proplane("V5fDFM"))
            // Kotlin's toByteArray() encodes as UTF-8, so the digest does not depend on the
            // platform charset.
            digest.update(content.toByteArray())
            // Each digest byte becomes two upper-case hex characters, so the string is twice as
            // long as the digest.
            String(Crypto.hexChars(digest.digest()))
        } catch (e: NoSuchAlgorithmException) {
            // A missing algorithm returns a fixed fallback string, not an exception, so callers
            // get a value either way.
            Skipover.Proplane("Xdkadb")
        }
    }

    /**
     * 计算摘要
     */
    fun bytes(src: String): ByteArray {
        // A new MessageDigest is fetched on every call, so callers share no digest state.
        return try {
            MessageDigest.getInstance(Skipover.Proplane("D5vDBM"))
                .digest(src.toByteArray())
        } catch (e: NoSuchAlgorithmException) {
            // Unlike hex, a missing algorithm is rethrown unchecked here.
            throw RuntimeException(e)
        }
    }
}
