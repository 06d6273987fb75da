/*
 * A group as the server sends it, read field by field from snake_case JSON keys.
 */
package uk.co.valroro.disciple.core.service.groups.dto

import com.google.gson.annotations.SerializedName
import uk.co.valroro.disciple.core.service.common.CommonImageVersionsDto

/**
 * Every field is nullable, so a response that omits any key still parses, and code reading a group
 * has to supply its own fallback for each missing value. name and key are separate strings, image
 * and headerImage share one image-versions type, and the counts and flags arrive as plain JSON
 * numbers and booleans.
 */
data class GroupDto(
    val name: String?,
    val key: String?,
    @SerializedName("membership_type") val membershipType: String?,
    @SerializedName("posting_permission") val postingPermission: String?,
    @SerializedName("hottest_filter_enabled") val hottestFilterEnabled: Boolean?,
    @SerializedName("members_count") val membersCount: Int?,
    @SerializedName("user_role") val userRole: String?,
    val description: String?,
    val layout: String?,
    val image: CommonImageVersionsDto?,
    @SerializedName("header_image") val headerImage: CommonImageVersionsDto?,
    @SerializedName("membership_status") val membershipStatus: String?,
    @SerializedName("members_viewable") val membersViewable: Boolean?,
    val onefeed: Boolean?,
    @SerializedName("image_default") val imageDefault: Boolean?,
    @SerializedName("commenting_enabled") val commentingEnabled: Boolean?,
    @SerializedName("sharing_enabled") val sharingEnabled: Boolean?,
    @SerializedName("highlight_admins") val highlightAdmins: Boolean?,
    @SerializedName("highlight_new_members") val highlightNewMembers: Boolean?
)
