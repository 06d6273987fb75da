/*
 * Checks the startup repository. A successful fetch is kept and returned by startUpOrNull, with
 * the session holding the account, while a failed fetch gives code -1 with the HTTP status and
 * keeps nothing. A subscription is valid only before its expiry, and notification counts are
 * derived from the response fields.
 */
package tests.core

import app.startup.StartupInfoRepository
import functional.Either
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.junit.Assert.*
import org.junit.Test
import startup.StartupRepositoryImpl
import testing.AppTest
import uk.co.valroro.disciple.backend.service.startup.StartupServiceRetrofit
import uk.co.valroro.disciple.core.repository.startup.model.*

class StartupTest : AppTest() {

    @Test
    fun startupInformationIsFetchedAndTheLatestKept() {
        val fetched = (graph.startupRepository.retrieveStartupInformation().blockingFirst() as Either.Right).value
        // The same object is kept, not a new one.
        assertSame(fetched, graph.startupRepository.startUpOrNull())
        assertEquals("1", graph.sessionManager.getAccount()?.id)
    }

    @Test
    fun aFailedFetchIsCodeMinus1AndKeepsNoStartup() {
        // The GIF stand-in answers 404.
        val repository = StartupRepositoryImpl(StartupInfoRepository(graph.giphyRetrofit.create(StartupServiceRetrofit::class.java)))
        val error = (repository.retrieveStartupInformation().blockingFirst() as Either.Failure).error
        assertEquals(-1, error.errorCode)
        assertTrue(error.errorMessage.contains("404"))
        // A failure leaves no startup behind.
        assertNull(repository.startUpOrNull())
    }

    @Test
    fun subscriptionsAreValidUntilTheyExpireAndCountsAddUp() {
        // Expiry must use this pattern, with microseconds and an offset; other forms throw when
        // isValid is read.
        val format = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ")
        fun subscription(expires: String) = StartupOwnedSubscription("premium", "2020-01-01T00:00:00.000000+0000", expires)
        assertTrue(subscription(format.print(DateTime.now().plusHours(1))).isValid)
        assertFalse(subscription(format.print(DateTime.now().minusHours(1))).isValid)
        // A bare date does not parse, so reading isValid throws.
        assertThrows(IllegalArgumentException::class.java) { subscription("2020-01-01").isValid }

        val startup = StartupResponse(null, 3, 2, hashMapOf("general" to 4), emptyList(), emptyList(),
            unreadActivitiesTotalCount = null, updatesChannel = null)
        val counts = startup.notificationCountData
        // 5 is the sum of the counts 3 and 2 given before the map.
        assertEquals(5, counts.messagingBubbleCount)
        assertEquals(mapOf("general" to 4), counts.unreadPostsData)
    }
}
