/*
 * One quality of a comment video: its base and thumbnail URLs and its pixel size, all optional.
 */
package uk.co.valroro.disciple.core.service.comments.dto

import com.google.gson.annotations.SerializedName

data class CommentVideoVersionDto(
    @SerializedName("base_url") val baseUrl: String? = null,
    @SerializedName("thumbnail_url") val thumbnailUrl: String? = null,
    val width: Int? = null,
    val height: Int? = null
)
