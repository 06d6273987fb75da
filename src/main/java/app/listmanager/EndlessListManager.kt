/*
 * Keeps a list of comment items as a small state machine and broadcasts each accepted change over
 * two Rx subjects. Each public mutator takes the current state (or a fresh empty Idle one), wraps
 * its input in a ListEvent and passes both to reduce. reduce dispatches on the state type to a
 * per-state reducer, and the resulting Either goes to publishState. A Right result is pushed to
 * both subjects, so stateSubject then holds the state the next call builds on; a Failure result
 * emits nothing.
 */
package app.listmanager

import functional.Either
import app.model.CommentItem
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

interface EndlessListManager<T : CommentItem> {

    /**
     * Falls back to an empty Idle state when the subject holds no value, so the reducers always
     * receive a state.
     */
    private fun currentState(): ListState<T> {
        return stateSubject.value ?: ListState.Idle(defaultItems())
    }

    @Suppress("UNCHECKED_CAST")
    private fun reduceIdle(state: ListState.Idle<T>, event: ListEvent): Either<ListError, ListState<T>> {
        // In Idle, a load of either kind replaces the items with the event's records and ignores
        // any position, e.g. items [a] plus records [x] give Refreshing [x].
        return when (event) {
            is ListEvent.Refresh -> Either.Right(ListState.Ready(state.items))
            is ListEvent.Error -> Either.Right(ListState.Failed(state.items, event.toBasicError()))
            is ListEvent.Loaded<*> -> Either.Right(ListState.Refreshing(event.records as List<T>))
            is ListEvent.LoadedToBegginig<*> -> Either.Right(ListState.Refreshing(event.records as List<T>))
        }
    }

    /**
     * Refreshing and Failed react the same way: refresh moves to Ready and loads merge into the
     * existing items.
     */
    private fun reduceRefreshing(state: ListState.Refreshing<T>, event: ListEvent): Either<ListError, ListState<T>> {
        return when (event) {
            is ListEvent.Refresh -> Either.Right(ListState.Ready(state.items))
            is ListEvent.Error -> Either.Right(ListState.Failed(state.items, event.toBasicError()))
            is ListEvent.Loaded<*> -> mergeLoaded(event.position, state, event)
            is ListEvent.LoadedToBegginig<*> -> reduceLoadedToBeginning(state, event)
        }
    }

    private fun reduceFailed(state: ListState.Failed<T>, event: ListEvent): Either<ListError, ListState<T>> {
        return when (event) {
            is ListEvent.Refresh -> Either.Right(ListState.Ready(state.items))
            is ListEvent.Error -> Either.Right(ListState.Failed(state.items, event.toBasicError()))
            is ListEvent.Loaded<*> -> mergeLoaded(event.position, state, event)
            is ListEvent.LoadedToBegginig<*> -> reduceLoadedToBeginning(state, event)
        }
    }

    private fun reduceReady(state: ListState.Ready<T>, event: ListEvent): Either<ListError, ListState<T>> {
        return when (event) {
            // a refresh is already running, so another one is rejected
            is ListEvent.Refresh -> Either.Failure(ListError)
            is ListEvent.Error -> Either.Right(ListState.Failed(state.items, event.toBasicError()))
            is ListEvent.Loaded<*> -> mergeLoaded(event.position, state, event)
            is ListEvent.LoadedToBegginig<*> -> reduceLoadedToBeginning(state, event)
        }
    }

    /**
     * Only computes the next state; nothing changes until the result is passed to publishState.
     */
    private fun reduce(state: ListState<T>, event: ListEvent): Either<ListError, ListState<T>> {
        return when (state) {
            is ListState.Idle -> reduceIdle(state, event)
            is ListState.Ready -> reduceReady(state, event)
            is ListState.Refreshing -> reduceRefreshing(state, event)
            is ListState.Failed -> reduceFailed(state, event)
        }
    }

    fun defaultItems(): List<T> = emptyList()

    // null appends the records, 0 puts them first, any other position inserts them there
    @Suppress("UNCHECKED_CAST")
    fun mergeLoaded(
        position: Int?,
        oldList: ListState<T>,
        event: ListEvent.Loaded<*>
    ): Either<ListError, ListState<T>> {
        // Example: items [a, b, c] with records [x] give [a, b, c, x] for null, [x, a, b, c] for 0
        // and [a, b, x, c] for 2.
        return when (position) {
            null -> {
                @Suppress("UNCHECKED_CAST")
                val newList = oldList.items + (event.records as List<T>)
                Either.Right(ListState.Refreshing(newList))
            }

            0 -> {
                @Suppress("UNCHECKED_CAST")
                val newList = (event.records as List<T>) + oldList.items
                Either.Right(ListState.Refreshing(newList))
            }

            else -> {
                val newList = oldList.items.toMutableList()
                // position must lie in 0..items.size, since MutableList.addAll throws
                // IndexOutOfBoundsException for a negative or larger index.
                newList.addAll((position), event.records as List<T>)
                Either.Right(ListState.Refreshing(newList))
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun reduceLoadedToBeginning(
        oldList: ListState<T>,
        event: ListEvent.LoadedToBegginig<*>,
    ): Either<ListError, ListState<T>> {
        // Gives the same list as mergeLoaded with position 0.
        return Either.Right(ListState.Refreshing((event.records as List<T>) + oldList.items))
    }

    /**
     * Holds the latest accepted state, which every non-replacing update reduces from.
     */
    val stateSubject: BehaviorSubject<ListState<T>>
    /**
     * Emits each accepted state as it happens, with no replay for late subscribers.
     */
    val publishSubject: PublishSubject<ListState<T>>

    /**
     * Starts from a fresh empty Idle state, so the current items are dropped and the result is
     * Refreshing with exactly these items.
     */
    fun replaceItems(items: List<T>) {
        val newList = reduce(ListState.Idle(defaultItems()), ListEvent.Loaded(records = items))
        publishState(newList)
    }

    var name: String?


    fun replaceItemsNamed(items: List<T>, contentName: String?) {
        name = contentName
        val newList = reduce(ListState.Idle(defaultItems()), ListEvent.Loaded(records = items))
        publishState(newList)
    }

    fun prependItem(item: T) {
        val oldList = currentState()
        val newList = reduce(oldList, ListEvent.LoadedToBegginig(listOf(item)))
        publishState(newList)
    }

    /**
     * Unlike replaceItemsNamed, this reduces from the current state, so the items are appended
     * unless the list is still Idle.
     */
    fun restoreItems(items: List<T>, contentName: String?) {
        name = contentName
        val newList = reduce(currentState(), ListEvent.Loaded(records = items))
        publishState(newList)
    }

    fun emitError(errorCode: Int? = null, errorMessage: String? = null, error: Throwable? = null) {
        val oldList = currentState()
        // The message comes from errorMessage, then the throwable's message, then the literal
        // "Error"; the current items are kept in Failed.
        val message = errorMessage ?: error?.message ?: "Error"
        val newList = reduce(oldList, ListEvent.Error(errorCode, message, error))
        publishState(newList)
    }

    fun loadItems(items: List<T>) {
        val oldList = currentState()
        val newList = reduce(oldList, ListEvent.Loaded(records = items))
        publishState(newList)
    }


    /**
     * Moves to Ready with the same items; from Ready the event is rejected and nothing is
     * published.
     */
    fun refresh() {
        val newList = reduce(currentState(), ListEvent.Refresh)
        publishState(newList)
    }

    fun publishState(newListState: Either<ListError, ListState<T>>) {
        newListState.fold(
            { },
            {
                // publishSubject fires before stateSubject updates, so a publishSubject observer
                // reading stateSubject.value inside onNext still sees the previous state.
                publishSubject.onNext(it)
                stateSubject.onNext(it)
            }
        )
    }

}
