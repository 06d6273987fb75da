package uk.co.valroro.disciple.core.service.comments.dto

import com.google.gson.annotations.SerializedName

/**
 * A comment's author as sent inside the comment. relationship stays a raw string here, avatar may
 * be missing, and every field has a default.
 */
data class CommentAuthorDto(
    val id: Long = 0,
    @SerializedName("display_name") val displayName: String? = null,
    val relationship: String? = null,
    @SerializedName("accepts_friends_requests") val acceptsFriendsRequests: Boolean = false,
    val verified: Boolean = false,
    val avatar: CommentImageVersionsDto? = null
)
