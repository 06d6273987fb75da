package uk.co.valroro.disciple.core.service.events.dto

import app.events.ApiTimeZone
import com.google.gson.annotations.SerializedName

/**
 * An event's time zone as the events endpoints send it.
 */
data class TimeZoneDto(
    @SerializedName("current_abbreviation") val currentAbbreviation: String?,
    val identifier: String?,
    val name: String?
) {
    /**
     * Absent fields become "".
     */
    class Mapper {
        fun toApiTimeZone(dto: TimeZoneDto): ApiTimeZone = ApiTimeZone(
            currentAbbreviation = dto.currentAbbreviation ?: "",
            identifier = dto.identifier ?: "",
            name = dto.name ?: ""
        )
    }
}
