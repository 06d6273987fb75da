/*
 * Declares the article-like operations implemented by ArticleLikeRepository. Each returns an
 * Observable emitting an Either whose left side carries a BasicError.
 */
package app.article

import functional.Either
import io.reactivex.Observable as o_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.article.model.ArticleAsset

interface ArticleLikeService {
    /**
     * The two ids differ: assetId names the liked asset, articleId the article returned
     * afterwards.
     */
    fun createLike(assetId: String, articleId: String): o_2<Either<BasicError, ArticleAsset>>
    fun deleteLike(assetId: String, articleId: String): o_2<Either<BasicError, ArticleAsset>>
    fun getArticle(articleId: String): o_2<Either<BasicError, ArticleAsset>>
    fun getLikesCount(assetId: Long): o_2<Either<BasicError, Int>>
}
