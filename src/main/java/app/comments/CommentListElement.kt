/*
 * Models each row of a comment list as a sealed set of types: the post header, single comments,
 * and loader rows for previous pages, next pages and more replies. Every row carries an id and an
 * order value. Loader rows use fixed ids, so every instance of one loader kind shares the same id.
 */
package app.comments

import app.comment.Comment
import app.model.CommentItem
import app.posts.Post2

sealed class CommentListElement(override val id: String) : CommentItem {

    data class PostElement(val post: Post2) :
        CommentListElement(post.id) {

        private var _order: Long = 0

        override val order: Long
            get() = _order

        val count: Int
            get() = post.commentsInfo().count()

        /**
         * Writes the current count minus the given amount back to the post, so a count of 10
         * reduced by 3 becomes 7.
         */
        fun decreaseCount(count: Int) {
            post.commentsInfo().setCount(this.count - count)
        }
    }

    data class CommentElement(
        val comment: Comment,
        var prevPage: String? = null,
        var prevPageCount: Int = 0,
        var allRepliesLoaded: Boolean = false,
        var nextPageRepliesCount: Int = 0
    ) : CommentListElement(
        comment.id
    ) {

        /**
         * A comment with no publish time gets order 0.
         */
        override val order: Long
            get() = comment.publishedAt?.millis ?: 0
    }

    data class LoadPreviousElements(val elementsCount: Int) :
        CommentListElement("PREV_LOADER") {
        override val order: Long
            get() = 1
    }

    data class LoadNextElements(val elementsCount: Int) :
        CommentListElement("NEXT_LOADER")

    data class LoadNextReplies(
        val elementsCount: Int,
        val nextPage: String,
        val commentId: String
    ) :
        CommentListElement("NEXT_REPLIES_LOADER")


    /**
     * Rows that do not override this value, both next-page loaders here, report Long.MAX_VALUE.
     */
    open val order: Long = Long.MAX_VALUE
}
