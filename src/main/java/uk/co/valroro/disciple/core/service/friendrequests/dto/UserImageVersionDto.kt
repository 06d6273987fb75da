package uk.co.valroro.disciple.core.service.friendrequests.dto

import com.google.gson.annotations.SerializedName

data class UserImageVersionDto(
    @SerializedName("base_url") val baseUrl: String? = null,
    @SerializedName("thumbnail_url") val thumbnailUrl: String? = null,
    val extension: String? = null,
    @SerializedName("mime_type") val mimeType: String? = null,
    val width: Int? = null,
    val height: Int? = null
)
