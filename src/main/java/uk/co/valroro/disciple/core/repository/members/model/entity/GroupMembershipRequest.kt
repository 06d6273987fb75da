package uk.co.valroro.disciple.core.repository.members.model.entity

import app.model.CommentItem
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.entity.Group

/**
 * A user's request to join a group; its id is the user's id.
 */
data class GroupMembershipRequest(
    val group: Group,
    val user: Friend
) : CommentItem {
    override val id: String
        get() = user.id
}
