package uk.co.valroro.disciple.core.service.analytics.dto

import com.google.gson.annotations.SerializedName

/**
 * One analytics event; the id is set when it is sent.
 */
data class EventDto(
    @SerializedName("name") val name: String,
    @SerializedName("attributes") val attributes: MutableMap<String, String> = HashMap(),
    @SerializedName("id") var id: String? = null
)
