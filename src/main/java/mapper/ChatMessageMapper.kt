/*
 * Maps a chat DTO to the model; null content becomes empty, and a missing author nulls both author
 * fields.
 */
package mapper

import chatmodel.ChatMessage
import uk.co.valroro.disciple.core.service.messaging.dto.ChatMessageDto

object ChatMessageMapper {
    fun map(dto: ChatMessageDto): ChatMessage = ChatMessage(
        id = dto.id,
        content = dto.content ?: "",
        authorId = dto.author?.id,
        authorName = dto.author?.displayName,
        createdAt = dto.createdAt
    )
}
