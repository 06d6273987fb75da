/*
 * An answer holding the chat session's numeric id; both are plain classes, so toString is written
 * out to print them the way data classes would.
 */
package uk.co.valroro.disciple.core.service.messaging.dto

import com.google.gson.annotations.SerializedName

class ChatSessionResponseDto(
    @SerializedName("chat_session") val chatSession: ChatSessionDto?
) {
    override fun toString(): String = "ChatSessionResponseDto(chatSession=$chatSession)"
}

class ChatSessionDto(val id: Long) {
    override fun toString(): String = "ChatSessionDto(id=$id)"
}
