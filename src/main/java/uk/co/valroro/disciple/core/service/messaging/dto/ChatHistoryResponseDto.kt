/*
 * Past live-stream chat messages, read from "livestream_messages".
 */
package uk.co.valroro.disciple.core.service.messaging.dto

import com.google.gson.annotations.SerializedName

class ChatHistoryResponseDto(
    @SerializedName("livestream_messages") val livestreamMessages: List<ChatMessageDto>
)
