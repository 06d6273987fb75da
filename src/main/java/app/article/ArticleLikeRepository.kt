package app.article

import articlesapi.ArticlesApi as ArticleService
import articlemapping.ArticleMapper
import functional.Either
import functional.valueOrNull
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable as o_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.article.model.ArticleAsset
import uk.co.valroro.disciple.core.service.article.dto.ArticleResponseDto
import uk.co.valroro.disciple.core.service.article.dto.LikesResponseDto

class ArticleLikeRepository(private val articleService: ArticleService): ArticleLikeService {

    override fun createLike(assetId: String, articleId: String): o_2<Either<BasicError, ArticleAsset>> {
        // After the like succeeds, the article is fetched again, so the returned asset carries the
        // server's state after liking.
        return articleService.createLike(assetId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap { fetchArticleAfterLike(articleId, it) }
                .map {
                    return@map mapCreateLikeResult(it)
                }
    }

    private fun fetchArticleAfterLike(articleId: String, response: Either<BasicError, ArticleResponseDto>): o_2<Either<BasicError, ArticleResponseDto>> {
        val observable = articleService.getArticle(articleId);
        return observable;
    }

    private fun mapCreateLikeResult(response: Either<BasicError, ArticleResponseDto>): Either<BasicError, ArticleAsset> {
        // The !! throws when valueOrNull gives null. Unlike the other calls, createLike attaches
        // no Throwable-to-BasicError handler.
        val dto = response.valueOrNull()!!
        return Either.Right(ArticleMapper.toArticle(dto))
    }

    override fun getLikesCount(assetId: Long): o_2<Either<BasicError, Int>> {
        // Likes are looked up by the "Asset" type. The single id is wrapped in an array because
        // the service takes a LongArray.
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
        val observable = articleService.getArticle(articleId);
        return observable;
    }

    private fun mapDeleteLikeResult(response: Either<BasicError, ArticleResponseDto>): Either<BasicError, ArticleAsset> {
        val dto = response.valueOrNull()!!
        return Either.Right(ArticleMapper.toArticle(dto))
    }

    /**
     * Every Throwable becomes the same empty BasicError, so callers cannot tell network, parsing
     * or server failures apart.
     */
    private fun deleteLikeError(error: Throwable): Either<BasicError, ArticleAsset> {
        // TO DO map error
        return Either.Left(BasicError())
    }

    override fun getArticle(articleId: String): o_2<Either<BasicError, ArticleAsset>> {
        return articleService.getArticle(articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map { return@map getArticleResult(it) }
                .onErrorReturn { return@onErrorReturn getArticleError(it) }
    }

    private fun getArticleResult(response: Either<BasicError, ArticleResponseDto>): Either<BasicError, ArticleAsset> {
        val dto = response.valueOrNull()!!
        return Either.Right(ArticleMapper.toArticle(dto))
    }

    private fun getLikesCountError(error: Throwable): Either<BasicError, Int> {
        // TO DO map error
        return Either.Left(BasicError())
    }

    private fun getArticleError(error: Throwable): Either<BasicError, ArticleAsset> {
        // TO DO map error
        return Either.Left(BasicError())
    }

    private fun mapLikesCount(response: Either<BasicError, LikesResponseDto>): Either<BasicError, Int> {
        val dto = response.valueOrNull()!!
        // The count is the number of like entries, not a server total: three entries give 3, an
        // empty list gives 0.
        return Either.Right(dto.likes.size)
    }


}
