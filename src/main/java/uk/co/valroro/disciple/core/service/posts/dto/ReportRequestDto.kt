/*
 * Body reporting a post: its id as a string, plus the reason.
 */
package uk.co.valroro.disciple.core.service.posts.dto

import com.google.gson.annotations.SerializedName

data class ReportRequestDto(
    @SerializedName("post_id") val postId: String,
    val reason: String
)
