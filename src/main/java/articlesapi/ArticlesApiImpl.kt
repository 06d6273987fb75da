/*
 * Adapts the Retrofit articles service to ArticlesApi. Every method passes its call through and
 * wraps it with mapToEither, so each response becomes a Right and any stream error becomes a
 * failure with code -2 carrying the throwable's localized message.
 */
package articlesapi

import app.sollaria.mapToEither
import functional.Either
import io.reactivex.Observable
import retrofit2.Retrofit
import uk.co.valroro.disciple.backend.service.article.ArticlesServiceRetrofit
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.article.dto.ArticleResponseDto
import uk.co.valroro.disciple.core.service.article.dto.LikesResponseDto

class ArticlesApiImpl(retrofit: Retrofit) : ArticlesApi {

    private val service = ArticlesServiceRetrofit.create(retrofit)

    /**
     * The like request sends a bare Any() as its body.
     */
    override fun createLike(assetId: String): Observable<Either<BasicError, ArticleResponseDto>> =
        service.createLike(assetId, Any()).mapToEither()

    override fun deleteLike(assetId: String): Observable<Either<BasicError, ArticleResponseDto>> =
        service.deleteLike(assetId).mapToEither()

    override fun getArticle(articleId: String): Observable<Either<BasicError, ArticleResponseDto>> =
        service.getArticle(articleId).mapToEither()

    override fun getLikesCount(likeableType: String, likeableIds: LongArray): Observable<Either<BasicError, LikesResponseDto>> =
        service.getLikes(likeableType, *likeableIds).mapToEither()
}
