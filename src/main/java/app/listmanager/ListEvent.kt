/*
 * Defines the events that EndlessListManager's reducers react to: a refresh, a load placed by
 * position, a load to the front, and an error.
 */
package app.listmanager

import app.model.CommentItem
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

sealed class ListEvent {
    object Refresh : ListEvent()

    data class Loaded<T : CommentItem>(
        val position: Int? = null,
        val records: List<T>
    ) : ListEvent()


    data class LoadedToBegginig<T : CommentItem>(val records: List<T>) : ListEvent()

    data class Error(val errorCode: Int?, val errorMessage: String, val error: Throwable?) : ListEvent() {
        /**
         * A missing errorCode becomes -1.
         */
        fun toBasicError(): BasicError = BasicError(
            errorCode ?: -1, errorMessage, error)
    }
}
