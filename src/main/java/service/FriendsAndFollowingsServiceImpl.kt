/*
 * Adapts the generated Retrofit client for followed and following users to
 * FriendsAndFollowingsService, converting every reply with mapToEither. nextPage takes a whole URL
 * rather than a user id, so paging follows whatever address the caller passes.
 */
package service

import app.sollaria.mapToEither
import functional.Either
import io.reactivex.Observable
import retrofit2.Retrofit
import uk.co.valroro.disciple.backend.service.friendsandfollowings.FriendsAndFollowingsServiceRetrofit
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.friendsandfollowings.dto.FriendsDto

/**
 * Stream errors become failures on the left.
 */
class FriendsAndFollowingsServiceImpl(retrofit: Retrofit) : FriendsAndFollowingsService {

    /**
     * Built once when the object is constructed and shared by all three methods. AppGraph makes
     * one instance for friendsRepository.
     */
    private val service = FriendsAndFollowingsServiceRetrofit.create(retrofit)

    override fun getFollowedUsers(userId: Long): Observable<Either<BasicError, FriendsDto>> =
        service.getFollowedUsers(userId).mapToEither()

    override fun getFollowingUsers(userId: Long): Observable<Either<BasicError, FriendsDto>> =
        service.getFollowingUsers(userId).mapToEither()

    override fun nextPage(url: String): Observable<Either<BasicError, FriendsDto>> =
        service.nextPage(url).mapToEither()
}
