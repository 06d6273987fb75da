package uk.co.valroro.disciple.core.service.messaging.dto

/**
 * A chat message as it arrives on the stream's PubNub channel: an array of messages.
 */
class ChatPubNubMessage(val message: List<ChatMessageDto>)
