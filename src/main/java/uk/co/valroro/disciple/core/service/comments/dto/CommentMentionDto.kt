/*
 * A user mentioned in a comment, given by user id, together with the mention's indices.
 */
package uk.co.valroro.disciple.core.service.comments.dto

import com.google.gson.annotations.SerializedName

data class CommentMentionDto(
    @SerializedName("user_id") val userId: Long = 0,
    val indices: List<Int> = emptyList()
)
