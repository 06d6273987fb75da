package uk.co.valroro.disciple.core.repository.account.model.entity

import uk.co.valroro.disciple.core.service.conversation.dto.MessageDto

/**
 * A "message" message of the user's updates channel: a new conversation message.
 */
class UserNewMessageNotificationResponse(
    val type: String?,
    val `object`: MessageDto
)
