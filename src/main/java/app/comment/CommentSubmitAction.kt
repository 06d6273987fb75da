/*
 * Applies a replies response to one thread: it stamps the response with the highlight id, hands it
 * to the repository for that thread, then emits false on the loading subject.
 */
package app.comment

import app.comments.CommentsElementsResponse

class CommentSubmitAction(
    private val highlightId: String,
    private val repository: CommentsRepositoryImpl,
    private val threadId: String
) : (CommentsElementsResponse) -> Unit {

    override fun invoke(value: CommentsElementsResponse) {
        // Set before applyRepliesState, so the repository receives the response with the highlight
        // id already on it.
        value.highlightId = highlightId
        repository.applyRepliesState(threadId, value)
        repository.loadingSubject.onNext(false)
    }
}
