/*
 * The body for one typed event: the event name, the resource type and id, and an optional metadata
 * map that may be null.
 */
package uk.co.valroro.disciple.core.service.analytics.dto

import com.google.gson.annotations.SerializedName

data class SendEventRequestDto(
    @SerializedName("event") val event: String,
    @SerializedName("resource_type") val resourceType: String,
    @SerializedName("resource_id") val resourceId: String,
    @SerializedName("metadata") val metadata: Map<String, String>?
)
