/*
 * Encrypts and decrypts protocol strings with AES-GCM and supplies the hex helpers that Digest
 * uses. In cipher, the key string is hashed with SHA-256 to give a 32-byte AES key, so a key
 * string of any length works. encrypt draws a fresh random 12-byte nonce for each call and
 * prepends it to the output, and decrypt splits it off again, so both depend on NONCE_SIZE.
 */
package pribemex.Norditable.decliorant.Irrion.Cavorewell

import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

import pribemex.Norditable.decliorant.Irrion.Dealeserve.Digest

/**
 * The protocol's symmetric encryption: AES-GCM under a key derived from the app id and app key.
 * Ciphertext travels as Base64 of the nonce followed by the sealed bytes.
 */
object Crypto {

    private const val HEX = "0123456789ABCDEF"
    private const val NONCE_SIZE = 12
    private val random = SecureRandom()

    /**
     * The key is the hex digest of appId followed by appKey, so the same pair always gives the
     * same key.
     */
    fun deriveKey(appId: String, appKey: String): String = Digest.hex(appId + appKey)

    fun encrypt(key: String, text: String): String {
        val nonce = ByteArray(NONCE_SIZE).also { random.nextBytes(it) }
        val cipher = cipher(Cipher.ENCRYPT_MODE, key, nonce)
        // The output is Base64 of the 12-byte nonce, the ciphertext and the 16-byte tag. For
        // example, a 5-byte text gives 33 bytes, which encode to 44 Base64 characters.
        return Base64.getEncoder().encodeToString(nonce + cipher.doFinal(text.toByteArray()))
    }

    // Anything that is not encrypt's output under this key gives "".
    fun decrypt(key: String, text: String): String = try {
        val bytes = Base64.getDecoder().decode(text)
        val cipher = cipher(Cipher.DECRYPT_MODE, key, bytes.copyOfRange(0, NONCE_SIZE))
        // Input that decodes to fewer than 12 bytes makes copyOfRange throw, and the catch turns
        // that into "".
        String(cipher.doFinal(bytes, NONCE_SIZE, bytes.size - NONCE_SIZE))
    } catch (e: Exception) {
        ""
    }

    fun hexChars(bytes: ByteArray): CharArray {
        val chars = CharArray(bytes.size * 2)
        bytes.forEachIndexed { i, b ->
            chars[i * 2] = HEX[(b.toInt() shr 4) and 0x0F]
            chars[i * 2 + 1] = HEX[b.toInt() and 0x0F]
        }
        return chars
    }

    // -1 for a character that is not an upper-case hex digit.
    fun hexValue(c: Char): Int = HEX.indexOf(c)

    private fun cipher(mode: Int, key: String, nonce: ByteArray): Cipher {
        val keyBytes = MessageDigest.getInstance("SHA-256").digest(key.toByteArray())
        return Cipher.getInstance("AES/GCM/NoPadding").apply {
            init(mode, SecretKeySpec(keyBytes, "AES"), GCMParameterSpec(128, nonce))
        }
    }
}
