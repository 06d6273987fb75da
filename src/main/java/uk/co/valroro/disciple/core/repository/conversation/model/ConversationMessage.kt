package uk.co.valroro.disciple.core.repository.conversation.model

/**
 * One message of a conversation.
 */
data class ConversationMessage(
    val id: String,
    val conversationId: String?,
    val content: String,
    val createdAt: String?
)
