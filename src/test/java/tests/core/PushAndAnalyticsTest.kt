/*
 * Checks that push tokens are registered with the backend, and that analytics events sent by the
 * repository and by AnalyticsService reach it with the expected tracker, session and attributes.
 * It also checks that the invite tracker schedules the analytics job only while the configuration
 * has analytics. Tokens and event names carry System.nanoTime(), so records already in the
 * backend's shared lists do not match.
 */
package tests.core

import android.app.job.JobScheduler
import android.content.Intent
import functional.Either
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import testing.AppTest
import testing.StandIns.backend
import uk.co.valroro.analytics.*
import uk.co.valroro.disciple.core.repository.analytics.model.EventType
import uk.co.valroro.disciple.core.service.analytics.dto.EventDto
import uk.co.valroro.disciple.core.service.config.dto.ConfigurationDto

class PushAndAnalyticsTest : AppTest() {

    /**
     * Returns the first batch whose events include one with this name, paired with that event, or
     * null while none has arrived, so it can be passed to await.
     */
    @Suppress("UNCHECKED_CAST")
    private fun sent(name: String) = backend.analyticsData.firstNotNullOfOrNull { data ->
        (data["events"] as List<Map<String, Any?>>).firstOrNull { it["name"] == name }?.let { data to it }
    }

    @Test
    fun pushTokenIsRegistered() {
        // A new token is answered 201; an empty one is answered 422 yet still comes back as
        // Either.Right, since the response itself is the value.
        assertEquals(201, (graph.gcmRepository.registerForPush("token-${System.nanoTime()}").blockingFirst() as Either.Right).value.code())
        assertEquals(422, (graph.gcmRepository.registerForPush("").blockingFirst() as Either.Right).value.code())
    }

    @Test
    fun analyticsEventsReachTheBackend() {
        graph.analyticsRepository.sendAnalyticsEvent(EventType.PUSH_NOTIFICATION_OPENED, "42", mapOf("source" to "test"))
        // The resource id picks out this test's event among those the backend has received.
        val opened = await { backend.analyticsEvents.firstOrNull { it["resource_id"] == "42" } }
        assertEquals(listOf("push_notification_opened", "push_notification", mapOf("source" to "test")),
            listOf(opened["event"], opened["resource_type"], opened["metadata"]))

        val event = EventDto("screen-${System.nanoTime()}")
        graph.analyticsRepository.sendEvent("session-1", event, "1.0", "15")
        val (data, sent) = await { sent(event.name) }
        // These batch fields are not arguments of sendEvent; tracker_id matches the analytics id
        // the configuration gives.
        assertEquals(listOf("standin-app", "1", "android"), listOf(data["tracker_id"], data["cookie_id"], data["platform"]))
        assertEquals(mapOf("session" to "session-1"), sent["attributes"])
        assertEquals(event.id, sent["id"])
    }

    @Test
    fun inviteTrackerEnqueuesTheAnalyticsJobOnlyWhenAnalyticsIsConfigured() {
        await { graph.configurationService.subject().value }
        val scheduler = app.getSystemService(JobScheduler::class.java)!!
        graph.inviteTracker.trackMoreMenuItemOpen()
        // A job for AnalyticsService is now pending under id 12.
        assertEquals(AnalyticsService::class.java.name, scheduler.getPendingJob(12)?.service?.className)

        scheduler.cancelAll()
        // An empty configuration has no analytics, so the next tracking call schedules nothing.
        graph.configurationService.subject().onNext(ConfigurationDto())
        graph.inviteTracker.trackShare()
        assertTrue(scheduler.allPendingJobs.isEmpty())
    }

    @Test
    fun analyticsJobServiceSendsTheEnqueuedEventWithoutSession() {
        val event = AnalyticsEvent("invite-link-share-${System.nanoTime()}").apply { attributes["key"] = "INVITE_MEMBER_1" }
        val intent = Intent(AnalyticsService.ACTION_EVENT).putExtra(AnalyticsService.ARG_EVENT, event)
        // Robolectric creates the service and runs its onCreate.
        val service = Robolectric.setupService(AnalyticsService::class.java)
        // As JobScheduler hands the work over (onHandleWork is protected).
        AnalyticsService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, intent)
        val (data, sentEvent) = await { sent(event.name) }
        assertEquals(mapOf("key" to "INVITE_MEMBER_1"), sentEvent["attributes"])
        // Even without a session the batch carries an app version.
        assertEquals("1.0", data["app_version"])
    }
}
