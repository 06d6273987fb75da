package pubnub

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import standin.Call
import standin.HttpStandIn

/**
 * Stand-in for PubNub's network, as the PubNub Java SDK 6.x (com.pubnub:pubnub-gson) calls it over
 * HTTP: subscribe (long poll on timetokens), publish, here_now, leave and heartbeat. Published
 * messages go to the subscribers of their channel (per subscribe key); occupancy counts the uuids
 * that subscribe to a channel and have not left or timed out; joins and leaves are sent on the
 * channel's "-pnpres" channel. Point PNConfiguration at it with origin = origin, secure = false.
 */
class PubNubStandIn(port: Int = 0) : HttpStandIn(port) {

    private class Message(val timetoken: Long, val subKey: String, val channel: String, val payload: JsonElement, val publisher: String?)

    private val lock = Object()
    private val messages = ArrayList<Message>()
    /** "subKey/channel" to the uuids present there, each with the time its presence runs out. */
    private val presence = HashMap<String, MutableMap<String, Long>>()
    private var lastTimetoken = 0L

    /** How long a subscribe waits for a message before answering with none. */
    var holdMillis = 20_000L

    /** The value for PNConfiguration.setOrigin (host and port, no scheme). */
    val origin: String
        get() = "127.0.0.1:$boundPort"

    /** Publishes payload (JSON text) on channel; the other stand-ins publish through this too. */
    fun publish(subKey: String, channel: String, payload: String, publisher: String? = null): Long =
        publish(subKey, channel, JsonParser.parseString(payload), publisher)

    private fun publish(subKey: String, channel: String, payload: JsonElement, publisher: String?): Long = synchronized(lock) {
        lastTimetoken = maxOf(lastTimetoken + 1, System.currentTimeMillis() * 10_000)
        messages.add(Message(lastTimetoken, subKey, channel, payload, publisher))
        if (messages.size > KEEP) messages.subList(0, messages.size - KEEP).clear()
        lock.notifyAll()
        lastTimetoken
    }

    /** The number of uuids present on channel. */
    fun occupancy(subKey: String, channel: String): Int = present(subKey, channel).size

    override fun handle(call: Call): Boolean =
        call.on("GET", "publish/*/*/0/*/0/*") { (_, subKey, channel, message) ->
            val timetoken = publish(subKey, channel, JsonParser.parseString(message), call.param("uuid"))
            call.reply(200, listOf(1, "Sent", timetoken.toString()))
        } ||
        call.on("GET", "v2/subscribe/*/*/0") { (subKey, channels) -> subscribe(call, subKey, channels.split(',').filter { it.isNotEmpty() }) } ||
        call.on("GET", "v2/presence/sub-key/*/channel/*/heartbeat") { (subKey, channels) ->
            join(subKey, names(channels), call)
            call.reply(200, mapOf("status" to 200, "message" to "OK", "service" to "Presence"))
        } ||
        call.on("GET", "v2/presence/sub-key/*/channel/*/leave") { (subKey, channels) ->
            val uuid = call.param("uuid").orEmpty()
            names(channels).forEach { channel ->
                val left = synchronized(lock) { presence[key(subKey, channel)]?.remove(uuid) != null }
                if (left) announce(subKey, channel, "leave", uuid)
            }
            call.reply(200, mapOf("status" to 200, "message" to "OK", "action" to "leave", "service" to "Presence"))
        } ||
        call.on("GET", "v2/presence/sub_key/*/channel/*") { (subKey, channels) -> hereNow(call, subKey, names(channels)) }

    private fun subscribe(call: Call, subKey: String, channels: List<String>) {
        join(subKey, channels.filterNot { it.endsWith(PRESENCE) }, call)
        val since = call.param("tt")?.toLongOrNull() ?: 0L
        val (found, timetoken) = synchronized(lock) {
            val deadline = System.currentTimeMillis() + holdMillis
            var found = if (since == 0L) emptyList() else waiting(subKey, channels, since)
            while (since != 0L && found.isEmpty() && System.currentTimeMillis() < deadline) {
                lock.wait(maxOf(1L, deadline - System.currentTimeMillis()))
                found = waiting(subKey, channels, since)
            }
            // Later messages get a larger timetoken than the one handed out here.
            lastTimetoken = maxOf(lastTimetoken, System.currentTimeMillis() * 10_000)
            found to maxOf(since, lastTimetoken)
        }
        call.reply(200, mapOf(
            "t" to mapOf("t" to timetoken.toString(), "r" to 1),
            "m" to found.map {
                mapOf("a" to "1", "f" to 0, "i" to it.publisher, "p" to mapOf("t" to it.timetoken.toString(), "r" to 1),
                    "k" to it.subKey, "c" to it.channel, "d" to it.payload)
            }
        ))
    }

    private fun waiting(subKey: String, channels: List<String>, since: Long) =
        messages.filter { it.timetoken > since && it.subKey == subKey && it.channel in channels }

    private fun hereNow(call: Call, subKey: String, channels: List<String>) {
        val withUuids = call.param("disable_uuids") != "1"
        val data = channels.associateWith { present(subKey, it) }
        if (channels.size == 1) {
            val uuids = data.values.first()
            call.reply(200, mapOf("status" to 200, "message" to "OK", "service" to "Presence", "occupancy" to uuids.size,
                "uuids" to uuids.takeIf { withUuids }))
        } else {
            call.reply(200, mapOf("status" to 200, "message" to "OK", "service" to "Presence", "payload" to mapOf(
                "channels" to data.mapValues { (_, uuids) -> mapOf("occupancy" to uuids.size, "uuids" to uuids.takeIf { withUuids }) },
                "total_channels" to channels.size,
                "total_occupancy" to data.values.sumOf { it.size }
            )))
        }
    }

    /** Marks the caller's uuid present on channels for the presence timeout it asks for. */
    private fun join(subKey: String, channels: List<String>, call: Call) {
        val uuid = call.param("uuid") ?: return
        val until = System.currentTimeMillis() + 1000L * (call.param("heartbeat")?.toLongOrNull() ?: DEFAULT_TIMEOUT)
        channels.forEach { channel ->
            val joined = synchronized(lock) {
                present(subKey, channel)
                presence.getOrPut(key(subKey, channel)) { HashMap() }.put(uuid, until) == null
            }
            if (joined) announce(subKey, channel, "join", uuid)
        }
    }

    private fun present(subKey: String, channel: String): List<String> = synchronized(lock) {
        val uuids = presence[key(subKey, channel)] ?: return emptyList()
        uuids.values.removeIf { it < System.currentTimeMillis() }
        uuids.keys.toList()
    }

    private fun announce(subKey: String, channel: String, action: String, uuid: String) {
        val event = mapOf("action" to action, "uuid" to uuid, "occupancy" to occupancy(subKey, channel),
            "timestamp" to System.currentTimeMillis() / 1000)
        publish(subKey, channel + PRESENCE, gson.toJsonTree(event), null)
    }

    private fun names(channels: String) = channels.split(',').filter { it.isNotEmpty() }

    private fun key(subKey: String, channel: String) = "$subKey/$channel"

    companion object {
        private const val PRESENCE = "-pnpres"
        private const val KEEP = 1000
        private const val DEFAULT_TIMEOUT = 300L
    }
}
