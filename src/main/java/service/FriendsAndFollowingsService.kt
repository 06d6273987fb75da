package service

import functional.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.friendsandfollowings.dto.FriendsDto

/**
 * The followed and following users of a member, page by page.
 */
interface FriendsAndFollowingsService {
    fun getFollowedUsers(userId: Long): Observable<Either<BasicError, FriendsDto>>
    fun getFollowingUsers(userId: Long): Observable<Either<BasicError, FriendsDto>>
    fun nextPage(url: String): Observable<Either<BasicError, FriendsDto>>
}
