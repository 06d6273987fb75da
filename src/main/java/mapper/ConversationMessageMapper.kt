/*
 * Maps a conversation message DTO to the repository model; id, conversation id and time pass
 * through, and a null content becomes an empty string.
 */
package mapper

import uk.co.valroro.disciple.core.repository.conversation.model.ConversationMessage
import uk.co.valroro.disciple.core.service.conversation.dto.MessageDto

object ConversationMessageMapper {
    fun toConversationMessage(dto: MessageDto): ConversationMessage = ConversationMessage(
        id = dto.id,
        conversationId = dto.conversationId,
        content = dto.content ?: "",
        createdAt = dto.createdAt
    )
}
