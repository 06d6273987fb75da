/*
 * A comment as the comments service sends it: author, text, media lists, mentions, hashtags, link
 * previews and like state. Every field has a default, so when a key is absent the lists come back
 * empty and the counts come back as 0. publishedAt is read from ISO 8601 text through
 * DateTimeAdapter.
 */
package uk.co.valroro.disciple.core.service.comments.dto

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * DateTimeAdapter calls DateTime.parse, which throws on text it cannot read. That exception ends
 * parsing of the comment, and of any response containing it.
 */
data class CommentDto(
    val id: Long = 0,
    val sticker: StickerDto? = null,
    @SerializedName("replies_count") val repliesCount: Int = 0,
    val author: CommentAuthorDto = CommentAuthorDto(),
    val content: String? = null,
    @SerializedName("published_at") @JsonAdapter(DateTimeAdapter::class) val publishedAt: DateTime? = null,
    val liked: Boolean = false,
    @SerializedName("likes_count") val likesCount: Int = 0,
    val images: List<CommentImageVersionsDto> = emptyList(),
    val videos: List<CommentVideoDto> = emptyList(),
    val gifs: List<CommentWallGifDto> = emptyList(),
    @SerializedName("media_type") val mediaType: String? = null,
    @SerializedName("aspect_ratio") val aspectRatio: Float? = null,
    val mentions: List<CommentMentionDto> = emptyList(),
    val hashtags: List<CommentHashtagDto> = emptyList(),
    @SerializedName("external_links") val externalLinks: List<CommentExternalLinkDto> = emptyList(),
    val edited: Boolean = false
)
