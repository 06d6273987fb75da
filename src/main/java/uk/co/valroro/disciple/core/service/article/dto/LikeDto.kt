/*
 * One like, identifying the liked item by its likeable_id.
 */
package uk.co.valroro.disciple.core.service.article.dto

import com.google.gson.annotations.SerializedName

data class LikeDto(
    @SerializedName("likeable_id") val likeableId: Long = 0
)
