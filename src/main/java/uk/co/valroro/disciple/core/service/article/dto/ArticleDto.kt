/*
 * An article as the service returns it. Every field has a default, so Gson keeps that default
 * whenever a key is absent.
 */
package uk.co.valroro.disciple.core.service.article.dto

import com.google.gson.annotations.SerializedName

data class ArticleDto(
    val id: Long = 0,
    @SerializedName("asset_id") val assetId: Long = 0,
    val title: String? = null,
    val body: String? = null,
    val liked: Boolean = false,
    @SerializedName("likes_count") val likesCount: Int = 0
)
