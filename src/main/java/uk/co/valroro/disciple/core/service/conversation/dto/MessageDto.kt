/*
 * One message of a conversation: its id, conversation id, text and creation time, read from
 * snake_case JSON keys.
 */
package uk.co.valroro.disciple.core.service.conversation.dto

import com.google.gson.annotations.SerializedName

class MessageDto(
    val id: String,
    @SerializedName("conversation_id") val conversationId: String?,
    val content: String?,
    @SerializedName("created_at") val createdAt: String?
)
