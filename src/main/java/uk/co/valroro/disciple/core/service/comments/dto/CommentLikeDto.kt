/*
 * One of the account's comment likes, identifying the comment by likeable_id.
 */
package uk.co.valroro.disciple.core.service.comments.dto

import com.google.gson.annotations.SerializedName

data class CommentLikeDto(
    @SerializedName("likeable_id") val likeableId: Long = 0
)
