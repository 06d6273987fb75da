/*
 * Declares how followed and following user lists are loaded and paged as observable ListState
 * streams, plus one shared stream of BasicError values for failures.
 */
package app.friends

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import app.listmanager.ListState
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

interface FriendsRepository {

    fun observeFollowed(): Observable<ListState<Friend>>

    fun loadFollowedUsers(userId: Long): Disposable

    fun errors(): PublishSubject<BasicError>

    fun observeFollowing(): Observable<ListState<Friend>>

    fun loadNextFollowedPage(): Disposable

    fun loadNextFollowingPage(): Disposable

    fun loadFollowingUsers(userId: Long): Disposable
}
