package chatmodel

import app.model.CommentItem

/**
 * One message of a live stream's chat.
 */
data class ChatMessage(
    override val id: String,
    val content: String,
    val authorId: String?,
    val authorName: String?,
    val createdAt: String?
) : CommentItem
