package uk.co.valroro.disciple.core.repository.groups.model.entity

import app.model.CommentItem
import uk.co.valroro.disciple.core.kernel.model.entity.Group

/**
 * An entry of the group list: a group, or the footer that leads to the groups one may join.
 */
sealed class GroupListEntry : CommentItem {

    data class GroupItem(val group: Group, val unreadCount: Int) : GroupListEntry() {
        override val id: String
            get() = group.key ?: ""
    }

    class GroupFooter : GroupListEntry() {
        override val id: String
            get() = "footer"
    }
}
