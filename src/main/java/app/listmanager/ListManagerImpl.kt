/*
 * Supplies the storage EndlessListManager needs, with the behavior subject seeded with an empty
 * Idle state so that a current value exists from the start.
 */
package app.listmanager

import app.model.CommentItem
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class ListManagerImpl<T : CommentItem>(
    override var name: String? = null,
    override val publishSubject: PublishSubject<ListState<T>> = PublishSubject.create(),
    override val stateSubject: BehaviorSubject<ListState<T>> =
        BehaviorSubject.createDefault(ListState.Idle(emptyList()))
) : EndlessListManager<T>
