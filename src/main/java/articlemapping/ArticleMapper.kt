/*
 * Maps an article response to an ArticleAsset, reading every field from dto.article and turning
 * the numeric id into a string.
 */
package articlemapping

import uk.co.valroro.disciple.core.repository.article.model.ArticleAsset
import uk.co.valroro.disciple.core.service.article.dto.ArticleResponseDto

object ArticleMapper {
    /**
     * Missing text becomes "".
     */
    fun toArticle(dto: ArticleResponseDto): ArticleAsset = ArticleAsset(
        id = dto.article.id.toString(),
        assetId = dto.article.assetId,
        title = dto.article.title ?: "",
        body = dto.article.body ?: "",
        liked = dto.article.liked,
        likesCount = dto.article.likesCount
    )
}
