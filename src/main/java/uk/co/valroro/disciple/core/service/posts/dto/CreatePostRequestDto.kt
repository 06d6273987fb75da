package uk.co.valroro.disciple.core.service.posts.dto

import com.google.gson.annotations.SerializedName

/**
 * Body of a new or edited post. images and videos hold the keys of uploaded files.
 */
data class CreatePostRequestDto(
    val content: String,
    @SerializedName("group_key") val groupKey: String? = null,
    @SerializedName("hashtag_ids") val hashtagIds: List<Long> = emptyList(),
    @SerializedName("external_link_url") val externalLinkUrl: String? = null,
    val images: List<String> = emptyList(),
    val videos: List<String> = emptyList(),
    @SerializedName("gif_ids") val gifIds: List<String> = emptyList(),
    @SerializedName("push_type") val pushType: String? = null,
    @SerializedName("subscriber_only") val subscriberOnly: Boolean = false
)
