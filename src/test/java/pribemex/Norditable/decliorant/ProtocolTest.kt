/*
 * Covers request signing, payload encryption, the response interceptor, and what happens when the
 * server's app key differs from the SDK's. Signing and crypto are tested as pure functions. The
 * last test runs the whole SDK against a server holding another key.
 */
package pribemex.Norditable.decliorant

import com.sun.net.httpserver.HttpServer

import java.net.InetSocketAddress

import okhttp3.OkHttpClient
import okhttp3.Request

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

import pribemex.Norditable.decliorant.Fraose.Luxurfrain
import pribemex.Norditable.decliorant.Fraose.Obscessify
import pribemex.Norditable.decliorant.Irrion.Cavorewell.Crypto
import pribemex.Norditable.decliorant.Irrion.Protocol
import pribemex.Norditable.decliorant.triull.Eternamation.EventQueue
import pribemex.Norditable.decliorant.triull.adeate.AdReports

class ProtocolTest : SdkHarness() {

    @Test
    fun theSignCoversSortedNonEmptyValuesAndTheKey() {
        // c has an empty value and is left out, and key order does not matter, so this equals the
        // sign of the a, b map. Changing a value or the key changes the sign.
        val sign = Protocol.sign(mapOf("b" to "2", "a" to "1", "c" to ""), "key")
        assertEquals(sign, Protocol.sign(linkedMapOf("a" to "1", "b" to "2"), "key"))
        assertNotEquals(sign, Protocol.sign(mapOf("a" to "1", "b" to "3"), "key"))
        assertNotEquals(sign, Protocol.sign(mapOf("a" to "1", "b" to "2"), "other"))
    }

    @Test
    fun onlyTheSameKeyDecrypts() {
        val key = Crypto.deriveKey("app", "key")
        val sealed = Crypto.encrypt(key, "{\"a\":1}")
        assertEquals("{\"a\":1}", Crypto.decrypt(key, sealed))
        // A wrong key, or a text that was never encrypted, gives an empty string rather than an
        // exception.
        assertEquals("", Crypto.decrypt(Crypto.deriveKey("app", "other"), sealed))
        assertEquals("", Crypto.decrypt(key, "not sealed"))
    }

    @Test
    fun aSuccessfulBodyThatIsNoEnvelopeIsPassedOnAsReceived() {
        val page = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        page.createContext("/") { exchange ->
            exchange.sendResponseHeaders(200, 0)
            exchange.responseBody.use { it.write("<html>busy</html>".toByteArray()) }
        }
        page.start()
        try {
            val client = OkHttpClient.Builder().addInterceptor(DecryptInterceptor()).build()
            val request = Request.Builder().url("http://127.0.0.1:${page.address.port}/").build()
            assertEquals("<html>busy</html>", client.newCall(request).execute().use { it.body!!.string() })
        } finally {
            page.stop(0)
        }
    }

    @Test
    fun aServerThatCannotCheckTheRequestsGivesNoConfigAndKeepsNoEvents() {
        // With another key the config fetch yields nothing, so scene 131 has no entries and its
        // splash load fails at once with -1.
        startSdk(listOf(ad(131, 2, 5, "refused-2")), serverKey = "another-key")
        assertNull(Luxurfrain.sceneAdConfig.sceneAdList[131])
        val load = Recorder()
        Obscessify.booour(activity, 131, load)
        assertEquals(listOf("loadFail:-1"), load.calls)

        AdReports.loadRequest("refused-unit", "5", 2)
        // Waits until the event sits in EventQueue with no push running; the server must still
        // hold no events.
        waitFor("the refused push") { EventQueue.currentList.any { it.unit_id == "refused-unit" } && !EventQueue.pushing.get() }
        assertTrue(server.events().isEmpty())
    }
}
