package uk.co.valroro.disciple.core.service.posts.dto

import com.google.gson.annotations.SerializedName
import uk.co.valroro.disciple.core.service.common.CommonImageVersionsDto
import uk.co.valroro.disciple.core.service.groups.dto.FriendDto
import uk.co.valroro.disciple.core.service.groups.dto.GroupDto

/**
 * A post as the server sends it; group is missing for posts outside any group.
 */
data class PostDto(
    val id: Long,
    val author: FriendDto,
    val group: GroupDto?,
    val content: String?,
    @SerializedName("published_at") val publishedAt: String?,
    @SerializedName("likes_count") val likesCount: Int,
    val liked: Boolean,
    @SerializedName("comments_count") val commentsCount: Int,
    @SerializedName("media_type") val mediaType: String?,
    val images: List<CommonImageVersionsDto>?,
    val gifs: List<WallGifDto>?,
    val videos: List<VideoDto>?
)
