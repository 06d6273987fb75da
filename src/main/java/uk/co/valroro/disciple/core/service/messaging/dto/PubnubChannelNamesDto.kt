package uk.co.valroro.disciple.core.service.messaging.dto

import com.google.gson.annotations.SerializedName

/**
 * The configuration's PubNub entry: the keys, the prefix of every channel name, and the names of
 * the app-wide channels.
 */
class PubnubChannelNamesDto(
    val prefix: String?,
    @SerializedName("subscribe_key") val subscribeKey: String?,
    @SerializedName("publish_key") val publishKey: String?,
    val channels: Map<String, String>?
) {
    /**
     * The full channel name, prefix included, or null when the configuration does not name it.
     */
    fun getChannelName(channel: ChannelDto): String? =
        channels?.get(channel.key)?.let { (prefix ?: "") + it }
}

enum class ChannelDto(val key: String) {
    CONTROL_V2("control_v2")
}
