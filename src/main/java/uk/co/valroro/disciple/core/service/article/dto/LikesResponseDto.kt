package uk.co.valroro.disciple.core.service.article.dto

/**
 * The account's likes among the asked ids.
 */
data class LikesResponseDto(
    val likes: List<LikeDto> = emptyList()
)
