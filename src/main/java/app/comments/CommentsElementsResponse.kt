/*
 * Holds a batch of list rows plus paging tokens, counts and optional highlight and reply-fetch
 * ids.
 */
package app.comments

data class CommentsElementsResponse(
    val list: List<CommentListElement>,
    var prevPage: String? = null,
    var previousPageCount: Int = 0,
    var nextPage: String? = null,
    var nextPageCount: Int = 0,
    var highlightId: String? = null,
    val fetchRepliesFor: String? = null
)
