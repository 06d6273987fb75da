package app.article

import articleapi.ArticleService
import articlemapping.ArticleMapper
import functional.Either
import functional.valueOrNull
import od.o_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.article.model.ArticleAsset
import uk.co.valroro.disciple.core.service.article.dto.ArticleResponseDto
import uk.co.valroro.disciple.core.service.article.dto.LikesResponseDto

class ArticleLikeRepository(private val articleService: ArticleService): ArticleLikeService {

    override fun createLike(assetId: String, articleId: String): o_2<Either<BasicError, ArticleAsset>> {
        // After the like succeeds, the article is fetched again, so the returned asset carries the
        // server's state after liking.
        return articleService.createLike(assetId)
                .u0(oe.a_2.c())
                .g0(oe.a_2.c())
                .M { fetchArticleAfterLike(articleId, it) }
                .c0 {
                    return@c0 mapCreateLikeResult(it)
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
                .u0(oe.a_2.c())
                .g0(oe.a_2.c())
                .c0 {
                    return@c0 mapLikesCount(it)
                }
                .k0 {
                    return@k0 getLikesCountError(it)
                }
    }

    override fun deleteLike(assetId: String, articleId: String): o_2<Either<BasicError, ArticleAsset>> {
        return articleService.deleteLike(assetId)
                .u0(oe.a_2.c())
                .g0(oe.a_2.c())
                .M { fetchArticleAfterDelete(articleId, it) }
                .c0 {
                    return@c0 mapDeleteLikeResult(it)
                }
                .k0 {
                    return@k0 deleteLikeError(it)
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
                .u0(oe.a_2.c())
                .g0(oe.a_2.c())
                .c0 { return@c0 getArticleResult(it) }
                .k0 { return@k0 getArticleError(it) }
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
