package uk.co.valroro.disciple.core.service.config.dto

import com.google.gson.annotations.SerializedName

/**
 * One entry of the app's navigation.
 */
data class SectionDto(
    @SerializedName("type") val type: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("url") val url: String? = null
) {
    /** A section needs a type and a title to be shown. */
    fun isWellFormed(): Boolean = !type.isNullOrEmpty() && !title.isNullOrEmpty()
}
