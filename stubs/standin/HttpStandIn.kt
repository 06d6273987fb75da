package standin

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Not an outside server itself: the small HTTP base that the stand-ins for the outside servers
 * (backend/, pubnub/, giphy/) are written on. It binds 127.0.0.1 on the given port (0 takes any
 * free port) with the JDK's own HTTP server, and hands each request to handle() as a Call.
 */
abstract class HttpStandIn(private val port: Int) {

    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /** The bound port; valid after start(). */
    val boundPort: Int
        get() = server?.address?.port ?: error("not started")

    /** Base URL with a trailing slash, as Retrofit wants it. */
    val baseUrl: String
        get() = "http://127.0.0.1:$boundPort/"

    fun start() {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        // Long polls hold their thread, so every request gets its own.
        val pool = Executors.newCachedThreadPool { Thread(it, javaClass.simpleName).apply { isDaemon = true } }
        http.executor = pool
        http.createContext("/") { exchange ->
            val call = Call(exchange, baseUrl)
            try {
                if (!handle(call)) call.error(404, "path", "not_found")
            } catch (e: Exception) {
                call.error(500, "server", e.toString())
            } finally {
                exchange.close()
            }
        }
        http.start()
        server = http
        executor = pool
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
    }

    /** Answers the call and returns true, or returns false when no endpoint matches. */
    protected abstract fun handle(call: Call): Boolean

    companion object {
        val gson = Gson()
    }
}

class Call(private val exchange: HttpExchange, private val baseUrl: String) {

    val method: String = exchange.requestMethod

    /** Path segments, each decoded and trimmed. */
    val segments: List<String> = exchange.requestURI.rawPath.trim('/').split('/').map { decode(it).trim() }

    private val query: List<Pair<String, String>> = (exchange.requestURI.rawQuery ?: "").split('&')
        .filter { it.isNotEmpty() }
        .map { val i = it.indexOf('='); if (i < 0) decode(it) to "" else decode(it.substring(0, i)) to decode(it.substring(i + 1)) }

    val bodyBytes: ByteArray by lazy { exchange.requestBody.readBytes() }

    val body: String by lazy { bodyBytes.toString(Charsets.UTF_8) }

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    /** The last value of a query parameter (a name may be repeated). */
    fun param(name: String): String? = query.lastOrNull { it.first == name }?.second

    fun params(name: String): List<String> = query.filter { it.first == name }.map { it.second }

    fun json(): JsonObject = HttpStandIn.gson.fromJson(body, JsonObject::class.java) ?: JsonObject()

    /** The form fields of an application/x-www-form-urlencoded body. */
    fun form(): Map<String, String> = body.split('&').filter { it.contains('=') }
        .associate { decode(it.substringBefore('=')) to decode(it.substringAfter('=')) }

    /**
     * Runs action with the "*" segments of pattern when method and path match it.
     */
    fun on(method: String, pattern: String, action: (List<String>) -> Unit): Boolean {
        if (method != this.method) return false
        val parts = pattern.split('/')
        if (parts.size != segments.size) return false
        val captures = ArrayList<String>()
        for (i in parts.indices) {
            if (parts[i] == "*") captures.add(segments[i]) else if (parts[i] != segments[i]) return false
        }
        action(captures)
        return true
    }

    /** This request's URL with the given query parameters set (the others kept, once each). */
    fun urlWith(vararg changes: Pair<String, Any>): String {
        val params = LinkedHashMap<String, String>()
        query.forEach { params[it.first] = it.second }
        changes.forEach { params[it.first] = it.second.toString() }
        return baseUrl + segments.joinToString("/") { encode(it) } + "?" +
            params.entries.joinToString("&") { encode(it.key) + "=" + encode(it.value) }
    }

    fun reply(status: Int, value: Any?) {
        if (value == null) return send(status, null, ByteArray(0))
        send(status, "application/json; charset=utf-8", HttpStandIn.gson.toJson(value).toByteArray())
    }

    fun error(status: Int, key: String, code: String) = reply(status, mapOf("errors" to mapOf(key to code)))

    fun redirect(location: String) {
        exchange.responseHeaders.set("Location", location)
        send(302, null, ByteArray(0))
    }

    fun send(status: Int, contentType: String?, bytes: ByteArray) {
        contentType?.let { exchange.responseHeaders.set("Content-Type", it) }
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
    }

    private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")

    private fun encode(s: String) = URLEncoder.encode(s, "UTF-8").replace("+", "%20")
}
