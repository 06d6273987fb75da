package articlesapi

import functional.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.article.dto.ArticleResponseDto
import uk.co.valroro.disciple.core.service.article.dto.LikesResponseDto

/**
 * Articles and their likes. Failures arrive as BasicError on the left, not as stream errors.
 */
interface ArticlesApi {
    fun createLike(assetId: String): Observable<Either<BasicError, ArticleResponseDto>>
    fun deleteLike(assetId: String): Observable<Either<BasicError, ArticleResponseDto>>
    fun getArticle(articleId: String): Observable<Either<BasicError, ArticleResponseDto>>
    fun getLikesCount(likeableType: String, likeableIds: LongArray): Observable<Either<BasicError, LikesResponseDto>>
}
