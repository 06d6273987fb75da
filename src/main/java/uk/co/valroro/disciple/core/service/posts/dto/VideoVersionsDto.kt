/*
 * A video's low, medium and high quality versions; each may be missing and holds only a base URL,
 * so code reading it must handle an absent quality.
 */
package uk.co.valroro.disciple.core.service.posts.dto

import com.google.gson.annotations.SerializedName

data class VideoVersionsDto(
    @SerializedName("low_quality") val lowQuality: VideoVersionDto?,
    @SerializedName("medium_quality") val mediumQuality: VideoVersionDto?,
    @SerializedName("high_quality") val highQuality: VideoVersionDto?
)

data class VideoVersionDto(
    @SerializedName("base_url") val baseUrl: String?
)
