/*
 * Sends analytics events fire-and-forget: each public method builds a request, starts it on the
 * RxJava io scheduler and adds the subscription to one shared CompositeDisposable, returning
 * nothing to the caller. sendAnalyticsEvent passes the event's fields straight to the service.
 * sendEvent and sendEventWithoutId stamp a fresh UUID onto the caller's EventDto and wrap it with
 * the tracker id, account id and client versions before posting it to the configured URL.
 */
package uk.co.valroro.disciple.core.repository.analytics

import accountstate.SessionManager as AccountRepository
import java.util.UUID
import app.log.ThrowableLogger
import functional.ApiResultFactory
import functional.Either
import analyticsapi.AnalyticsApi as AnalyticsService
import io.reactivex.disposables.CompositeDisposable as b_2
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.repository.analytics.model.EventType
import uk.co.valroro.disciple.core.repository.app.AppRepository
import uk.co.valroro.disciple.core.service.analytics.dto.EventDto
import uk.co.valroro.disciple.core.service.analytics.dto.SendAnalyticsDataDto

/**
 * The service does the network calls, the app repository supplies the tracker id and endpoint, and
 * the account source supplies the cookie id.
 */
class AnalyticsRepositoryImpl(
    private val analyticsService: AnalyticsService,
    private val appRepository: AppRepository,
    private val accountRepository: AccountRepository
) : AnalyticsRepository {

    /**
     * Shared by all three methods; every new subscription is added here, so one dispose call on it
     * would cancel all pending requests.
     */
    private val compositeDisposable = b_2()

    override fun sendAnalyticsEvent(
        event: EventType,
        resourceId: String,
        metadataMap: Map<String, String>?
    ) {
        // onErrorReturn turns an upstream failure into an Either.Failure item, so network errors
        // reach the empty onNext rather than the logger; both scheduler calls put the work on io.
        val observable = analyticsService.sendEvent(
            event.value,
            event.resourceType.value,
            resourceId,
            metadataMap
        ).onErrorReturn { Either.Failure(ApiResultFactory.fromThrowable(it)) }
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())

        // Subscribe with an error logger and a no-op item handler; completion keeps its default
        observable.subscribeBy(
                onError = {
                    ThrowableLogger.logException(
                        AnalyticsRepositoryImpl::class,
                        it,
                        "AnalyticsRepositoryImpl#sendAnalyticsEvent"
                    )
                },
                onNext = { }
            ).addTo(compositeDisposable)
    }

    /**
     * Mutates the caller's param: its id is overwritten with a random UUID and its session
     * attribute is set, so reusing one EventDto across calls replaces both values.
     */
    override fun sendEvent(sessionId: String, param: EventDto, versionName: String, platformVersion: String) {
        val uuid = UUID.randomUUID().toString()
        param.id = uuid

        val trackerId = appRepository.analyticsId()
        val url = appRepository.analyticsUrl()
        // When no account is present, the cookie id falls back to a literal instead of null.
        val cookieId = accountRepository.getAccount()?.id ?: ""
        param.attributes["session"] = sessionId

        // The batch holds exactly this one event, tagged with the platform name android.
        val event = SendAnalyticsDataDto(trackerId, cookieId, versionName, platformVersion, "android", listOf(param))
        val observable = analyticsService.sendAnalyticsData(url, event)
            .onErrorReturn { Either.Failure(ApiResultFactory.fromThrowable(it)) }
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())

        // Subscribe with an error logger and a no-op item handler; completion keeps its default
        observable.subscribeBy(
                onError = {
                    ThrowableLogger.logException(
                        AnalyticsRepositoryImpl::class,
                        it,
                        "AnalyticsRepositoryImpl#sendEvent"
                    )
                },
                onNext = { }
            ).addTo(compositeDisposable)
    }

    /**
     * Follows the same flow as sendEvent except that no session attribute is written, so param
     * keeps whatever session value it already had.
     */
    override fun sendEventWithoutId(param: EventDto, versionName: String, platformVersion: String) {
        val uuid = UUID.randomUUID().toString()
        param.id = uuid

        val trackerId = appRepository.analyticsId()
        val url = appRepository.analyticsUrl()
        val cookieId = accountRepository.getAccount()?.id ?: ""

        val event = SendAnalyticsDataDto(trackerId, cookieId, versionName, platformVersion, "android", listOf(param))
        val observable = analyticsService.sendAnalyticsData(url, event)
            .onErrorReturn { Either.Failure(ApiResultFactory.fromThrowable(it)) }
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())

        // Subscribe with an error logger and a no-op item handler; completion keeps its default
        observable.subscribeBy(
                onError = {
                    ThrowableLogger.logException(
                        AnalyticsRepositoryImpl::class,
                        it,
                        "AnalyticsRepositoryImpl#sendEventWithoutId"
                    )
                },
                onNext = { }
            ).addTo(compositeDisposable)
    }

    private companion object {
        const val TAG = "AnalyticsRepositoryImpl"
    }
}
