/*
 * Sticker packs from "sticker_packs"; the only parameter has a default, so a missing key leaves an
 * empty list.
 */
package uk.co.valroro.disciple.core.service.stickers.dto

import com.google.gson.annotations.SerializedName
import uk.co.valroro.disciple.core.repository.subscription.model.value.StickerPackDto

data class StickerPackResponseDto(
    @SerializedName("sticker_packs") val stickerPacks: List<StickerPackDto> = emptyList()
)
