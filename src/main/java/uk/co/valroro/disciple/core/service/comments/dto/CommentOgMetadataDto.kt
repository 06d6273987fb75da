/*
 * Open Graph data for a comment's link: URL, type, image, title, site name and description. Each
 * field is nullable and null by default.
 */
package uk.co.valroro.disciple.core.service.comments.dto

import com.google.gson.annotations.SerializedName

data class CommentOgMetadataDto(
    val url: String? = null,
    val type: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    val title: String? = null,
    @SerializedName("site_name") val siteName: String? = null,
    val description: String? = null
)
