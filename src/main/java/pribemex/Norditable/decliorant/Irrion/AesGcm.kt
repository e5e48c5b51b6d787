/*
 * Decrypts AES-GCM data from a raw key, a nonce and a ciphertext whose authentication tag is
 * appended, returning the plaintext or throwing one of the listed JCE exceptions. decrypt checks
 * the nonce length first, turns the key bytes into a SecretKey through keySpec, copies the input
 * out of a ByteBuffer, and runs a single doFinal. The whole message is therefore held in memory
 * and authenticated before any plaintext is returned.
 */
package pribemex.Norditable.decliorant.Irrion

import java.nio.ByteBuffer
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesGcm {

    /**
     * Exclusive upper bound for the nonce length check in decrypt, so a 16-byte nonce is rejected.
     */
    private const val NONCE_MAX = 16

    @Throws(
        NoSuchPaddingException::class,
        NoSuchAlgorithmException::class,
        InvalidKeyException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        InvalidAlgorithmParameterException::class
    )
    fun decrypt(key: ByteArray, encryptedData: ByteArray, iv: ByteArray): ByteArray {
        val buffer = ByteBuffer.wrap(encryptedData)
        // Accepts nonces of 12 to 15 bytes only.
        require(!(iv.size < 12 || iv.size >= NONCE_MAX)) { "Nonce size is incorrect. Make sure that the incoming data is an AES encrypted file." }
        val secretKey = keySpec(key, iv )
        // Copies every byte of encryptedData. The last 16 bytes must be the GCM tag.
        val ciphertextBuffer = ByteArray(buffer.remaining())
        buffer[ciphertextBuffer]
        // A new Cipher is obtained on every call, so separate calls share no cipher state.
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // 128-bit tag. If authentication fails, doFinal throws AEADBadTagException, a
        // BadPaddingException.
        val spec = GCMParameterSpec(128, iv)
        cipher.init(Cipher.DECRYPT_MODE, secretKey, spec)
        // doFinal checks the tag over the whole input before it returns, so a changed byte, a
        // wrong key or a wrong nonce ends in an exception instead of partial output.
        return cipher.doFinal(ciphertextBuffer)
    }

    fun keySpec(password: ByteArray, iv: ByteArray) : SecretKey {
        // The bytes become the raw AES key with no derivation. They must be 16, 24 or 32 bytes, or
        // init throws InvalidKeyException.
        return SecretKeySpec(password, "AES")
    }
}
