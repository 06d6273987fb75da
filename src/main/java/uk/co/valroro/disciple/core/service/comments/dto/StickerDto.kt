package uk.co.valroro.disciple.core.service.comments.dto

import java.io.Serializable

/**
 * A sticker as comments and sticker packs carry it; either image may be missing.
 */
data class StickerDto(
    val id: String = "",
    val png: CommentImageVersionsDto? = null,
    val webp: CommentImageVersionsDto? = null
) : Serializable
