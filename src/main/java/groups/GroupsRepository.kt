/*
 * Fetches groups and member lists from the groups API and maps the response DTOs into domain
 * objects, running each request and its mapping on the io scheduler. Most lookups return a Single,
 * or a Maybe for a single group, which the caller subscribes to. The group list works differently:
 * loadGroupEntries subscribes by itself and pushes its results into a list manager whose state
 * observable screens read. loadGroupsIfEmpty, clearCache and containsGroupKey read or reset that
 * same shared state.
 */
package groups

import android.util.Log
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import app.listmanager.EndlessListManager
import app.listmanager.ListManagerImpl
import app.listmanager.ListState
import members.ParticipantMappers
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import groupsapi.GroupsService as GroupsApi
import uk.co.valroro.disciple.core.repository.groups.model.entity.GroupListEntry
import uk.co.valroro.disciple.core.repository.groups.model.entity.GroupMembershipRequestsResponse
import uk.co.valroro.disciple.core.service.members.dto.GetMembersResponseDto

class GroupsRepository(
        val groupsApi: GroupsApi
) {
    /**
     * Shared list state, written by loadGroupEntries and clearCache and read by
     * getGroupListObservable, loadGroupsIfEmpty and containsGroupKey.
     */
    private val groupListSubject: EndlessListManager<GroupListEntry> = ListManagerImpl()

    fun getGroupListObservable(): Observable<ListState<GroupListEntry>> {
        return groupListSubject.stateSubject
    }

    /**
     * Both subscribeOn and observeOn use io, so the mapping and the downstream subscriber run off
     * the main thread; callers that update UI must observe on the main thread themselves.
     */
    fun fetchGroups(): Single<List<Group>> {
        return groupsApi.getGroups()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map {
                    it.groups
                            .map(Mappers.Companion::toGroup)
                }
    }

    fun loadGroupsIfEmpty(): Disposable {
        // A missing state value counts as an empty list, so a call made before any load starts a
        // fetch.
        val currentList = groupListSubject.stateSubject.value?.items ?: emptyList()
        if (currentList.isEmpty()) {
            return loadGroupEntries()
        }
        // When nothing needs loading it returns an already-disposed handle, so callers always get
        // a Disposable to keep, and disposing that handle does nothing.
        return Disposables.disposed()
    }

    fun getAppNewMembers(): Single<FriendsWithTotalCount> {
        return groupsApi.getAppNewMembers()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map { dto -> toFriendsWithTotalCount(dto) }
    }

    fun getAvailableGroups(): Single<List<Group>> {
        return groupsApi.getAvailableGroups()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map {
                    it.groups
                            .map(Mappers.Companion::toGroup)
                }
    }

    fun fetchGroupNewMembers(groupKey: String): Single<FriendsWithTotalCount> {
        return groupsApi.getGroupNewMembers(groupKey)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map { dto -> toFriendsWithTotalCount(dto) }
    }

    fun fetchGroupMembers(groupKey: String): Single<FriendsWithTotalCount> {
        return groupsApi.getGroupMembers(groupKey)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map { dto -> toFriendsWithTotalCount(dto) }
    }

    fun fetchGroupAdminMembers(groupKey: String): Single<FriendsWithTotalCount> {
        return groupsApi.getGroupAdminMembers(groupKey)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map { dto -> toFriendsWithTotalCount(dto) }
    }

    /**
     * Requests all groups and the available groups together, and zip waits for both. If either
     * request fails, the error is only logged and the list state keeps its previous items.
     */
    fun loadGroupEntries(): Disposable {
        val groupsObservable = groupsApi
                .getGroups()
        val availableGroupsObservable = groupsApi
                .getAvailableGroups()

        return Singles.zip(groupsObservable, availableGroupsObservable) { entire, available ->
            val groups = entire.groups.map(Mappers.Companion::toGroup).map { GroupListEntry.GroupItem(it, 0) }
            val entries: MutableList<GroupListEntry> = groups.toMutableList()
            // Footer entry only when there are available groups
            if (available.groups.isNotEmpty()) {
                entries.add(GroupListEntry.GroupFooter())
            }
            // Stores the response's next value, or null when meta is absent; this runs inside the
            // zip function, before replaceItems publishes the new entries.
            groupListSubject.name = entire.meta?.next

            entries
        }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ groupListSubject.replaceItems(it) }, {
                    Log.e("GroupsRepoImpl ERROR", it.message.toString(), it)
                })
    }

    fun clearCache() {
        groupListSubject.name = null
        // Emptying the items makes the next loadGroupsIfEmpty fetch again.
        groupListSubject.replaceItems(emptyList())
    }

    fun fetchGroup(key: String): Maybe<Group> {
        return groupsApi
                .getGroup(key)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMapMaybe {
                    // fromCallable completes empty when the response has no group, so toGroup is
                    // skipped and the Maybe ends without a value.
                    Maybe.fromCallable { it.group }
                }
                .map(Mappers.Companion::toGroup)
    }

    fun fetchMembershipRequests(key: String): Single<GroupMembershipRequestsResponse> {
        return groupsApi
                .getMembershipRequests(key)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(Mappers.Companion::toMembershipRequestsResponse)
    }

    // A null key counts as contained
    fun containsGroupKey(key: String?): Boolean {
        if (key == null) return true
        // Only GroupItem entries are matched, so the footer never counts; before any state exists
        // the result is false.
        return (groupListSubject.stateSubject.value?.items?.firstOrNull { element ->
            element is GroupListEntry.GroupItem && element.group.key == key
        }) != null
    }

    fun toFriendsWithTotalCount(dto: GetMembersResponseDto): FriendsWithTotalCount {
        // totalCount comes from meta and falls back to 0, whatever the number of users in this
        // response.
        return FriendsWithTotalCount(
                totalCount = dto.meta?.totalCount ?: 0,
                friends = dto.users
                        .map { ParticipantMappers.toFriend(it) }
        )
    }
}
