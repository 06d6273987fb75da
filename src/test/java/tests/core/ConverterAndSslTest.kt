/*
 * Covers two network pieces. The first is the app's GsonConverterFactory, which Retrofit uses to
 * write objects as UTF-8 JSON request bodies and to read exactly one JSON document from a
 * response. The second is the Conscrypt socket adapters, which must leave a platform SSLSocket
 * untouched and set ALPN protocols only on a socket made by the Conscrypt provider.
 * LazySocketAdapter gives a delegate only for sockets that match.
 */
package tests.core

import com.google.gson.Gson
import converter.GsonConverterFactory
import javax.net.ssl.*
import okhttp3.Protocol
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.conscrypt.Conscrypt
import org.junit.Assert.*
import org.junit.Test
import retrofit2.Retrofit
import ssl.*

class ConverterAndSslTest {
    data class Note(val text: String, val count: Int)

    @Test
    fun gsonConverterWritesUtf8JsonAndReadsOneWholeDocument() {
        val retrofit = Retrofit.Builder().baseUrl("http://localhost/").addConverterFactory(GsonConverterFactory.create(Gson())).build()
        /**
         * With no annotations Retrofit picks this factory's converter; the non-ASCII text checks
         * that the body bytes are UTF-8.
         */
        val body = retrofit.requestBodyConverter<Note>(Note::class.java, arrayOf(), arrayOf()).convert(Note("Café ☕", 2))!!
        assertEquals("application/json; charset=UTF-8", body.contentType().toString())
        assertEquals("""{"text":"Café ☕","count":2}""", Buffer().also { body.writeTo(it) }.readUtf8())

        val reader = retrofit.responseBodyConverter<Note>(Note::class.java, arrayOf())
        assertEquals(Note("Café ☕", 2), reader.convert("""{"text":"Café ☕","count":2}""".toResponseBody()))
        /**
         * Content after the first document makes conversion fail instead of being ignored.
         */
        assertTrue(runCatching { reader.convert("""{"text":"a","count":1}{}""".toResponseBody()) }.isFailure)
    }

    @Test
    fun conscryptAdapterConfiguresOnlyConscryptSockets() {
        val protocols = listOf(Protocol.HTTP_2, Protocol.HTTP_1_1)
        val plain = SSLContext.getDefault().socketFactory.createSocket() as SSLSocket
        val adapter = ConscryptSocketAdapter()
        val lazy = LazySocketAdapter(ConscryptSocketAdapter.factory)
        assertFalse(adapter.matchesSocket(plain))
        assertNull(adapter.getApplicationProtocol(plain))
        // Configuring a socket the adapter does not match sets no application protocols.
        adapter.configureSocket(plain, "example.org", protocols)
        assertTrue(plain.sslParameters.applicationProtocols.isEmpty())
        assertNull(lazy.getDelegate(plain))

        assertTrue(adapter.isSupported())
        // init(null, null, null) uses default key and trust managers; the socket comes from the
        // Conscrypt provider, so the adapter matches it.
        val socket = SSLContext.getInstance("TLS", Conscrypt.newProvider()).apply { init(null, null, null) }.socketFactory.createSocket() as SSLSocket
        assertTrue(adapter.matchesSocket(socket))
        lazy.configureSocket(socket, "example.org", protocols)
        assertTrue(lazy.getDelegate(socket) is ConscryptSocketAdapter)
        // The protocols are written by their ALPN names, in the order given.
        assertEquals(listOf("h2", "http/1.1"), Conscrypt.getApplicationProtocols(socket).toList())
    }
}
