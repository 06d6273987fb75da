package tests.social

import org.junit.Assert.*
import org.junit.Test
import testing.AppTest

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
    fun aMissingArticleIsAFailure() {
        val likes = graph.articleLikeService
        assertTrue(fails(likes.getArticle("404")))
        assertTrue(fails(likes.deleteLike("404", "404")))
        // createLike has no Throwable-to-BasicError handler: a missing article ends the stream.
        var error: Throwable? = null
        likes.createLike("101", "404").subscribe({}, { error = it })
        await { error }
    }
}
