/*
 * Checks, through the app's article like service, that liking and unliking an article each answer
 * with the article as fetched again, with its new liked flag and count, and that calls the server
 * refuses come back as failures that keep the server's HTTP error.
 */
package tests.social

import functional.Either
import io.reactivex.Observable
import org.junit.Assert.*
import org.junit.Test
import retrofit2.HttpException
import testing.AppTest
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.article.model.ArticleAsset

class ArticleLikesTest : AppTest() {

    @Test
    fun likeAndUnlikeGiveTheArticleAsFetchedAgain() {
        val likes = graph.articleLikeService
        val article = ok(likes.getArticle("2"))
        assertEquals("Behind the new album" to false, article.title to article.liked)
        val liked = ok(likes.createLike("${article.assetId}", "2"))
        assertEquals(true to article.likesCount + 1, liked.liked to liked.likesCount)
        assertEquals(1, ok(likes.getLikesCount(article.assetId)))
        val unliked = ok(likes.deleteLike("${article.assetId}", "2"))
        assertEquals(false to article.likesCount, unliked.liked to unliked.likesCount)
        assertEquals(0, ok(likes.getLikesCount(article.assetId)))
    }

    @Test
    fun refusedCallsAreFailuresThatKeepTheServersError() {
        val likes = graph.articleLikeService
        // The first value must be an Either.Failure whose error wraps a retrofit HttpException,
        // and status gives that exception's code; any other value fails the test with a
        // ClassCastException.
        fun status(o: Observable<Either<BasicError, ArticleAsset>>) = ((next(o) as Either.Failure).error.exception as HttpException).code()
        assertEquals(404, status(likes.getArticle("404")))
        assertEquals(404, status(likes.createLike("101", "404")))
        // A refused like or unlike is the failure, not the article fetched again.
        assertEquals(404, status(likes.createLike("999999", "2")))
        assertEquals(404, status(likes.deleteLike("999999", "2")))
    }
}
