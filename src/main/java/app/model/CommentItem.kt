package app.model

/** An item of a list that EndlessListManager holds. */
interface CommentItem {
    val id: String
}
