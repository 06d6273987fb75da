/*
 * Wraps the remote article service behind ArticleLikeService, turning each call into an Observable
 * that emits an Either with a BasicError on the left and does its work on the io scheduler.
 * Creating or deleting a like is chained with flatMap to a second getArticle request. That request
 * runs only after the like call has emitted, and its result is mapped to an ArticleAsset by
 * ArticleMapper. Any throwable in a chain becomes a single Left value through onErrorReturn, so
 * subscribers get errors as emitted values rather than as onError.
 */
package app.article

import articlesapi.ArticlesApi as ArticleService
import articlemapping.ArticleMapper
import functional.Either
import functional.fromThrowable
import functional.mapRight
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable as o_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.article.model.ArticleAsset
import uk.co.valroro.disciple.core.service.article.dto.ArticleResponseDto
import uk.co.valroro.disciple.core.service.article.dto.LikesResponseDto

class ArticleLikeRepository(private val articleService: ArticleService): ArticleLikeService {

    /**
     * assetId picks what is liked, while articleId is used only for the follow-up fetch. The
     * result is therefore the article as read after the like call, not the like response itself.
     */
    override fun createLike(assetId: String, articleId: String): o_2<Either<BasicError, ArticleAsset>> {
        return articleService.createLike(assetId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap { fetchArticleAfterLike(articleId, it) }
                .map {
                    return@map mapCreateLikeResult(it)
                }
                .onErrorReturn { fromThrowable(it) }
    }

    private fun fetchArticleAfterLike(articleId: String, response: Either<BasicError, ArticleResponseDto>): o_2<Either<BasicError, ArticleResponseDto>> {
        // A refused like is passed on; only a like that went through is fetched again.
        val observable = if (response.isError) o_2.just(response) else articleService.getArticle(articleId);
        return observable;
    }

    private fun mapCreateLikeResult(response: Either<BasicError, ArticleResponseDto>): Either<BasicError, ArticleAsset> {
        // mapRight converts only a successful DTO, so a BasicError from either request reaches the
        // caller unchanged.
        return response.mapRight { ArticleMapper.toArticle(it) }
    }

    /**
     * Requests likes for a single asset under the type label "Asset". The count is the size of the
     * returned likes list, so a response with three like entries gives Right(3).
     */
    override fun getLikesCount(assetId: Long): o_2<Either<BasicError, Int>> {
        return articleService.getLikesCount("Asset", longArrayOf(assetId))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map {
                    return@map mapLikesCount(it)
                }
                .onErrorReturn {
                    return@onErrorReturn getLikesCountError(it)
                }
    }

    /**
     * Mirrors createLike: the article is fetched again only after a successful delete, so the
     * emitted asset is read after the removal.
     */
    override fun deleteLike(assetId: String, articleId: String): o_2<Either<BasicError, ArticleAsset>> {
        return articleService.deleteLike(assetId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap { fetchArticleAfterDelete(articleId, it) }
                .map {
                    return@map mapDeleteLikeResult(it)
                }
                .onErrorReturn {
                    return@onErrorReturn deleteLikeError(it)
                }
    }

    private fun fetchArticleAfterDelete(articleId: String, response: Either<BasicError, ArticleResponseDto>): o_2<Either<BasicError, ArticleResponseDto>> {
        // As with a new like, an error from deleteLike is emitted as is and getArticle is never
        // called for it.
        val observable = if (response.isError) o_2.just(response) else articleService.getArticle(articleId);
        return observable;
    }

    private fun mapDeleteLikeResult(response: Either<BasicError, ArticleResponseDto>): Either<BasicError, ArticleAsset> {
        return response.mapRight { ArticleMapper.toArticle(it) }
    }

    /**
     * A Throwable becomes a BasicError that keeps its code, message and exception.
     */
    private fun deleteLikeError(error: Throwable): Either<BasicError, ArticleAsset> {
        return fromThrowable(error)
    }

    /**
     * A plain read with no like change, using the same scheduler and error-to-Left handling as the
     * like operations.
     */
    override fun getArticle(articleId: String): o_2<Either<BasicError, ArticleAsset>> {
        return articleService.getArticle(articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map { return@map getArticleResult(it) }
                .onErrorReturn { return@onErrorReturn getArticleError(it) }
    }

    private fun getArticleResult(response: Either<BasicError, ArticleResponseDto>): Either<BasicError, ArticleAsset> {
        return response.mapRight { ArticleMapper.toArticle(it) }
    }

    private fun getLikesCountError(error: Throwable): Either<BasicError, Int> {
        return fromThrowable(error)
    }

    private fun getArticleError(error: Throwable): Either<BasicError, ArticleAsset> {
        return fromThrowable(error)
    }

    private fun mapLikesCount(response: Either<BasicError, LikesResponseDto>): Either<BasicError, Int> {
        // Only the number of entries is kept; the entries themselves are dropped.
        return response.mapRight { it.likes.size }
    }


}
