/*
 * Models the list's four phases, each carrying the current items, with Failed also carrying the
 * error; the reducers choose transitions by matching on these types.
 */
package app.listmanager

import app.model.CommentItem
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

sealed class ListState<T : CommentItem> {
    abstract val items: List<T>

    class Idle<T : CommentItem>(override val items: List<T>) : ListState<T>()
    class Ready<T : CommentItem>(override val items: List<T>) : ListState<T>()
    class Refreshing<T : CommentItem>(override val items: List<T>) : ListState<T>()
    class Failed<T : CommentItem>(override val items: List<T>, val error: BasicError) : ListState<T>()
}
