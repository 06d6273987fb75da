package uk.co.valroro.disciple.core.repository.posts.model.entity

/**
 * id is null when the post's notifications are not blocked.
 */
data class NotificationBlockResponseDto(
    val id: String?
)
