/*
 * Fetches followed and following users from friendsAndFollowingsService and keeps each list in its
 * own EndlessListManager, whose publishSubject is returned to observers. A first load passes the
 * mapped users and meta.next to replaceItemsNamed. A next-page load passes the list's name to
 * nextPage and hands the results to restoreItems. Requests subscribe on the io scheduler and
 * deliver on the Android main thread. Failures from both lists go to the one errorSubject as
 * BasicError values, and every load returns a Disposable that the caller holds.
 */
package app.friends

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import app.listmanager.EndlessListManager
import app.listmanager.ListManagerImpl
import app.listmanager.ListState
import mapper.FriendMapper
import functional.Either
import functional.getOrThrow
import service.FriendsAndFollowingsService
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.friendsandfollowings.dto.FriendsDto

class FriendsRepositoryImpl(private val friendsAndFollowingsService: FriendsAndFollowingsService) : FriendsRepository {

    private val allFriends: EndlessListManager<Friend> = ListManagerImpl()
    private val followedList: EndlessListManager<Friend> = ListManagerImpl()
    private val followingList: EndlessListManager<Friend> = ListManagerImpl()
    /**
     * Both lists share this subject, and errors() returns it typed as a PublishSubject, so any
     * holder can also push values into it.
     */
    private val errorSubject: PublishSubject<BasicError> = PublishSubject.create<BasicError>()

    override fun observeFollowed(): Observable<ListState<Friend>> {
        return followedList.publishSubject
    }

    override fun observeFollowing(): Observable<ListState<Friend>> {
        return followingList.publishSubject
    }

    override fun loadFollowedUsers(userId: Long): Disposable {
        return loadFriends(friendsAndFollowingsService.getFollowedUsers(userId), followedList)
    }

    override fun loadFollowingUsers(userId: Long): Disposable {
        return loadFriends(friendsAndFollowingsService.getFollowingUsers(userId), followingList)
    }

    override fun loadNextFollowedPage(): Disposable {
        // When the list has no name, no request is made and an already-disposed Disposable is
        // returned, so callers get the same type either way.
        return followedList.name?.let {
            loadNextPage(friendsAndFollowingsService.nextPage(it), followedList)
        } ?: Disposables.disposed()
    }

    override fun loadNextFollowingPage(): Disposable {
        return followingList.name?.let {
            loadNextPage(friendsAndFollowingsService.nextPage(it), followingList)
        } ?: Disposables.disposed()
    }

    override fun errors(): PublishSubject<BasicError> {
        return errorSubject
    }

    /**
     * Subscribes to observable with [Either] wrapper and fills [listManager] with data from a server
     */
    private fun loadFriends(source: Observable<Either<BasicError, FriendsDto>>, listManager: EndlessListManager<Friend>): Disposable {
        // subscribeOn puts the service call on the io scheduler wherever it sits in the chain, and
        // observeOn makes onNext and onError run on the main thread. Users that FriendMapper maps
        // to null are dropped, so the list can be shorter than the response.
        return source
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .map(::unwrapFriends)
            .subscribeBy(
                onError = { errorSubject.onNext(BasicError(it)) },
                onNext = {
                    val items: List<Friend> = it.users.mapNotNull(FriendMapper::toFriend)
                    val next = it.meta?.next
                    listManager.replaceItemsNamed(items, next)
                }
            )
    }

    /**
     * Subscribes to observable with [Either] wrapper and loads next page to list manager
     */
    private fun loadNextPage(source: Observable<Either<BasicError, FriendsDto>>, listManager: EndlessListManager<Friend>): Disposable {
        // doOnSubscribe sits below subscribeOn, so refresh() runs on the caller's thread as soon
        // as subscribe is called, before the request is scheduled.
        return source
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { listManager.refresh() }
            .map(::unwrapFriendsPage)
            .subscribeBy(
                onError = { errorSubject.onNext(BasicError(it)) },
                onNext = {
                    listManager.restoreItems(it.users.mapNotNull(FriendMapper::toFriend), it.meta?.next)
                }
            )
    }

    /**
     * An exception thrown here by getOrThrow ends the stream and reaches onError, which wraps it
     * into a BasicError and sends it to errorSubject.
     */
    private fun unwrapFriends(it: Either<BasicError, FriendsDto>): FriendsDto {
        return it.getOrThrow()
    }

    private fun unwrapFriendsPage(it: Either<BasicError, FriendsDto>): FriendsDto {
        return it.getOrThrow()
    }
}
