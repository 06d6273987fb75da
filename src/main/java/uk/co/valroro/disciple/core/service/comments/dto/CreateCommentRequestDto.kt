package uk.co.valroro.disciple.core.service.comments.dto

/**
 * Property names are the JSON keys. images and videos can be added to after construction.
 */
class CreateCommentRequestDto(
    val content: String? = null,
    val subscriber_only: Boolean = false,
    images: List<String> = emptyList(),
    videos: List<String> = emptyList(),
    val gif_ids: List<String> = emptyList(),
    val gif_provider: String? = null,
    val media_type: String? = null,
    val sticker_id: String? = null,
    val mentions: List<Long>? = null,
    val external_link_url: String? = null
) {
    val images: MutableList<String> = images.toMutableList()
    val videos: MutableList<String> = videos.toMutableList()
}
