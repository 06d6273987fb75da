/*
 * A filed report: its id, the author id, the reported item's type and id, and the reason given.
 */
package uk.co.valroro.disciple.core.service.comments.dto

import com.google.gson.annotations.SerializedName

data class ReportCommentDto(
    val id: Long = 0,
    @SerializedName("author_id") val authorId: Long = 0,
    @SerializedName("reportable_type") val reportableType: String = "",
    @SerializedName("reportable_id") val reportableId: Long = 0,
    val reason: String = ""
)
