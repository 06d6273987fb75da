/*
 * One size of an image as the common API sends it. Every field is nullable, and
 * CommonImageVersionsMapper fills in a value for each one that is missing.
 */
package uk.co.valroro.disciple.core.service.common

import com.google.gson.annotations.SerializedName

data class CommonImageVersionDto(
    @SerializedName("base_url") val baseUrl: String?,
    @SerializedName("thumbnail_url") val thumbnailUrl: String?,
    val extension: String?,
    @SerializedName("mime_type") val mimeType: String?,
    val width: Int?,
    val height: Int?
)
