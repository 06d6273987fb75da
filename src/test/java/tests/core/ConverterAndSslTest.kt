package tests.core

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import converter.GsonConverterFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.conscrypt.Conscrypt
import org.junit.Assert.*
import org.junit.Test
import retrofit2.Retrofit
import ssl.ConscryptSocketAdapter
import ssl.LazySocketAdapter

class ConverterAndSslTest {
    data class Note(val text: String, val count: Int)

    @Test
    fun gsonConverterWritesUtf8JsonAndReadsOneWholeDocument() {
        val factory = GsonConverterFactory.create(Gson())
        val retrofit = Retrofit.Builder().baseUrl("http://localhost/").addConverterFactory(factory).build()
        val type = TypeToken.get(Note::class.java).type

        @Suppress("UNCHECKED_CAST")
        val body = (factory.requestBodyConverter(type, arrayOf(), arrayOf(), retrofit) as retrofit2.Converter<Note, okhttp3.RequestBody>)
            .convert(Note("Café ☕", 2))!!
        assertEquals("application/json; charset=UTF-8", body.contentType().toString())
        assertEquals("""{"text":"Café ☕","count":2}""", Buffer().also { body.writeTo(it) }.readUtf8())

        val reader = factory.responseBodyConverter(type, arrayOf(), retrofit)!!
        assertEquals(Note("Café ☕", 2), reader.convert("""{"text":"Café ☕","count":2}""".toResponseBody()))
        val twoDocuments = """{"text":"a","count":1}{"text":"b","count":2}""".toResponseBody()
        assertTrue(runCatching { reader.convert(twoDocuments) }.isFailure)
        assertThrows(NullPointerException::class.java) { GsonConverterFactory.create(null) }
    }

    @Test
    fun conscryptAdapterConfiguresOnlyConscryptSockets() {
        val protocols = listOf(Protocol.HTTP_2, Protocol.HTTP_1_1)
        val plain = SSLContext.getDefault().socketFactory.createSocket() as SSLSocket
        val adapter = ConscryptSocketAdapter()
        val lazy = LazySocketAdapter(ConscryptSocketAdapter.factory)
        assertFalse(adapter.matchesSocket(plain))
        assertNull(adapter.getApplicationProtocol(plain))
        adapter.configureSocket(plain, "example.org", protocols)
        assertTrue(plain.sslParameters.applicationProtocols.isEmpty())
        assertTrue(lazy.isSupported())
        assertNull(lazy.getDelegate(plain))

        // Conscrypt's native library is there on x86-64 Linux, not on Arm.
        assertEquals(Conscrypt.isAvailable(), adapter.isSupported())
        if (Conscrypt.isAvailable()) {
            val socket = SSLContext.getInstance("TLS", Conscrypt.newProvider()).apply { init(null, null, null) }.socketFactory.createSocket() as SSLSocket
            assertTrue(adapter.matchesSocket(socket))
            lazy.configureSocket(socket, "example.org", protocols)
            assertTrue(lazy.getDelegate(socket) is ConscryptSocketAdapter)
            assertEquals(listOf("h2", "http/1.1"), Conscrypt.getApplicationProtocols(socket).toList())
        }
    }
}
