package uk.co.valroro.disciple.core.service.comments.dto

import java.io.Serializable

/**
 * An image with its versions by name. Serializable because sticker packs hold it.
 */
data class CommentImageVersionsDto(
    val id: Long = 0,
    val versions: Map<String, CommentImageVersionDto> = emptyMap()
) : Serializable
