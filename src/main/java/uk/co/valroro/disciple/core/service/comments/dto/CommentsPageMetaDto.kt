package uk.co.valroro.disciple.core.service.comments.dto

import com.google.gson.annotations.SerializedName

/**
 * Paging of a comment list: next is the url of the following page, null on the last one.
 */
data class CommentsPageMetaDto(
    val next: String? = null,
    @SerializedName("next_count") val nextCount: Int = 0
)
