/*
 * The low, medium and high quality versions of one video, read from snake_case keys. Any of them
 * may be missing, and all are null by default.
 */
package uk.co.valroro.disciple.core.service.comments.dto

import com.google.gson.annotations.SerializedName

data class CommentVideoVersionsDto(
    @SerializedName("low_quality") val lowQuality: CommentVideoVersionDto? = null,
    @SerializedName("medium_quality") val mediumQuality: CommentVideoVersionDto? = null,
    @SerializedName("high_quality") val highQuality: CommentVideoVersionDto? = null
)
