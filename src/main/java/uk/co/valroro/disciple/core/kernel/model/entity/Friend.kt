/*
 * A user as seen by another user, with display name, relationship, avatar and counts. As a
 * CommentItem it can sit in the same lists as other items, keyed by its id. If they are not given,
 * followed and followable default to false and groups defaults to an empty list.
 */
package uk.co.valroro.disciple.core.kernel.model.entity

import app.model.CommentItem
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.Relationship

data class Friend(
    override val id: String,
    val displayName: String,
    val relationship: Relationship,
    val acceptsFriendsRequests: Boolean,
    val verified: Boolean,
    val avatar: ImageFromApi?,
    val friendsCount: Int,
    val followersCount: Int,
    val followedUsersCount: Int,
    val postsCount: Int,
    val followed: Boolean = false,
    val followable: Boolean = false,
    val groups: List<Group> = ArrayList()
) : CommentItem
