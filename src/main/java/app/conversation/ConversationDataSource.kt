package app.conversation

import conversationsapi.ConversationService

/**
 * Conversations, read through the conversations API.
 */
class ConversationDataSource(private val conversationService: ConversationService)
