/*
 * Maps the JSON string "gig" to GIG, the single event type.
 */
package uk.co.valroro.disciple.core.service.events.dto

import com.google.gson.annotations.SerializedName

enum class EventTypeDto {
    @SerializedName("gig") GIG
}
