package uk.co.valroro.disciple.core.service.members.dto

import com.google.gson.annotations.SerializedName

/**
 * Paging data of a list response: the next page's URL, null on the last page.
 */
data class MetaDto(
    val next: String?,
    @SerializedName("total_count") val totalCount: Int?
)
