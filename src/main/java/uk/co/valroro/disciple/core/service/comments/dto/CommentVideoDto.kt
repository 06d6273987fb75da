/*
 * A comment video with its id, three quality versions and a thumbnail URL, each defaulting to an
 * empty value.
 */
package uk.co.valroro.disciple.core.service.comments.dto

import com.google.gson.annotations.SerializedName

data class CommentVideoDto(
    val id: Long = 0,
    val versions: CommentVideoVersionsDto = CommentVideoVersionsDto(),
    @SerializedName("thumbnail_url") val thumbnailUrl: String? = null
)
