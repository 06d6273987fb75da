package uk.co.valroro.disciple.core.repository.precard

import com.google.gson.annotations.SerializedName

/**
 * A link's preview card, as it arrives on the link's messaging channel.
 */
data class CardPreviewResponse(
    @SerializedName("url") val url: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("image_url") val imageUrl: String?
)
