/*
 * One size of a comment image, with every field nullable. It is Serializable because
 * CommentImageVersionsDto holds it in its versions map, and Java serialization requires every held
 * value to be serializable too.
 */
package uk.co.valroro.disciple.core.service.comments.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CommentImageVersionDto(
    @SerializedName("base_url") val baseUrl: String? = null,
    @SerializedName("thumbnail_url") val thumbnailUrl: String? = null,
    val extension: String? = null,
    @SerializedName("mime_type") val mimeType: String? = null,
    val width: Int? = null,
    val height: Int? = null
) : Serializable
