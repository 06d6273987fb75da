/*
 * Wraps the WebP image versions of a wall GIF.
 */
package uk.co.valroro.disciple.core.service.posts.dto

import uk.co.valroro.disciple.core.service.common.CommonImageVersionsDto

data class WallGifDto(
    val webp: CommonImageVersionsDto
)
