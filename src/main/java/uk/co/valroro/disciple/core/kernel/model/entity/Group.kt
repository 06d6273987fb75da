/*
 * A group's settings and the current user's standing in it: role, membership status and posting
 * permission. key is nullable, and GroupListEntry.GroupItem uses it as its list id, falling back
 * to "" when it is null. adsAvailable is a String, unlike the Boolean flags beside it.
 */
package uk.co.valroro.disciple.core.kernel.model.entity

import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.LayoutType
import uk.co.valroro.disciple.core.kernel.model.value.MembershipType
import uk.co.valroro.disciple.core.kernel.model.value.UserMembership
import uk.co.valroro.disciple.core.kernel.model.value.UserRole
import uk.co.valroro.disciple.core.repository.posts.model.value.PostingPermission

/**
 * No parameter has a default, so every construction must supply all twenty values in this order or
 * name them.
 */
data class Group(
    val name: String?,
    val key: String?,
    val membershipType: MembershipType,
    val postingPermission: PostingPermission,
    val hotFilterEnabled: Boolean,
    val membersCount: Int,
    val userRole: UserRole,
    val description: String?,
    val layoutType: LayoutType,
    val image: ImageFromApi?,
    val coverImage: ImageFromApi?,
    val membershipStatus: UserMembership,
    val membersViewable: Boolean,
    val onefeed: Boolean,
    val imageDefault: Boolean,
    val commentingEnabled: Boolean,
    val sharingEnabled: Boolean,
    val highlightAdmins: Boolean,
    val highlightNewMembers: Boolean,
    val adsAvailable: String
)
