/*
 * Serializable sticker pack value whose product name falls back to an empty string and whose
 * premium flag comes from its status.
 */
package uk.co.valroro.disciple.core.repository.subscription.model.value

import java.io.Serializable
import uk.co.valroro.disciple.core.service.comments.dto.StickerDto

data class StickerPackDto(
    val id: Long,
    val title: String,
    val description: String,
    val status: String,
    val thumbnail: StickerDto,
    private val productName: String?,
    val stickers: Array<StickerDto>
) : Serializable {
    fun getProductName(): String = productName ?: ""

    /**
     * Any status other than exactly "free", including an empty one, counts as premium.
     */
    val isPremium: Boolean
        get() = status != "free"
}
