/*
 * Turns startup DTOs from StartupService into StartupResponse models and keeps the last one that
 * succeeded. retrieveStartupInformation converts only successes (mapRight) and stores each
 * converted value inside the map step. The cache therefore fills only while someone subscribes and
 * a success passes through. startUpOrNull reads that cached value without any call.
 */
package startup

import functional.Either
import functional.mapRight
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.startup.model.StartupResponse
import uk.co.valroro.disciple.core.service.startup.dto.StartupResponseDto

class StartupRepositoryImpl(private val startupService: StartupService) : StartupRepository {

    @Volatile
    private var latest: StartupResponse? = null

    /**
     * A failure passes through unchanged and leaves the previous cached value in place.
     */
    override fun retrieveStartupInformation(): Observable<Either<BasicError, StartupResponse>> =
        startupService.retrieveStartupInformation()
            .map { result -> result.mapRight { dto -> toStartupResponse(dto).also { latest = it } } }

    override fun startUpOrNull(): StartupResponse? = latest

    /**
     * Nullable collections become empty ones, so the model never holds null lists or maps. For
     * example, a DTO with ownedProducts null gives emptyList(), and a null unreadPostCounts gives
     * a new HashMap. The other fields are copied as they are.
     */
    private fun toStartupResponse(dto: StartupResponseDto) = StartupResponse(
        user = dto.user,
        unreadMessagesCount = dto.unreadMessagesCount,
        friendRequestsCount = dto.friendRequestsCount,
        unreadPostCounts = dto.unreadPostCounts ?: HashMap(),
        ownedProducts = dto.ownedProducts ?: emptyList(),
        ownedSubscriptions = dto.ownedSubscriptions ?: emptyList(),
        onHoldAndroidSubscriptionPurchases = dto.onHoldAndroidSubscriptionPurchases ?: emptyList(),
        unreadActivitiesTotalCount = dto.unreadActivitiesTotalCount,
        updatesChannel = dto.updatesChannel
    )
}
