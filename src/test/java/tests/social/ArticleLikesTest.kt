package tests.social

import functional.Either
import functional.valueOrNull
import org.junit.Assert.*
import org.junit.Test
import testing.AppTest

class ArticleLikesTest : AppTest() {

    @Test
    fun likeAndUnlikeGiveTheArticleAsFetchedAgain() {
        val likes = graph.articleLikeService
        val article = next(likes.getArticle("2")).valueOrNull()!!
        assertEquals("Behind the new album", article.title)
        assertFalse(article.liked)

        val liked = next(likes.createLike(article.assetId.toString(), "2")).valueOrNull()!!
        assertTrue(liked.liked)
        assertEquals(article.likesCount + 1, liked.likesCount)
        assertEquals(1, next(likes.getLikesCount(article.assetId)).valueOrNull())

        val unliked = next(likes.deleteLike(article.assetId.toString(), "2")).valueOrNull()!!
        assertFalse(unliked.liked)
        assertEquals(article.likesCount, unliked.likesCount)
        assertEquals(0, next(likes.getLikesCount(article.assetId)).valueOrNull())
    }

    @Test
    fun aMissingArticleIsAFailure() {
        val likes = graph.articleLikeService
        assertTrue(next(likes.getArticle("404")) is Either.Failure)
        assertTrue(next(likes.deleteLike("404", "404")) is Either.Failure)
        // createLike has no Throwable-to-BasicError handler: a missing article ends the stream.
        failure(likes.createLike("101", "404"))
    }
}
