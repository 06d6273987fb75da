package uk.co.valroro.disciple.core.service.messaging.dto

import com.google.gson.annotations.SerializedName

/**
 * One live-stream chat message, as the history endpoint and the stream's PubNub channel send it.
 */
class ChatMessageDto(
    val id: String,
    val content: String?,
    val author: ChatAuthorDto?,
    @SerializedName("created_at") val createdAt: String?
)

class ChatAuthorDto(
    val id: String?,
    @SerializedName("display_name") val displayName: String?
)
