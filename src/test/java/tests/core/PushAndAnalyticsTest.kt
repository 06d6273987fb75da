package tests.core

import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import functional.Either
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import testing.AppTest
import testing.StandIns
import uk.co.valroro.analytics.AnalyticsEvent
import uk.co.valroro.analytics.AnalyticsService
import uk.co.valroro.disciple.core.repository.analytics.model.EventType
import uk.co.valroro.disciple.core.service.analytics.dto.EventDto
import uk.co.valroro.disciple.core.service.config.dto.ConfigurationDto

class PushAndAnalyticsTest : AppTest() {
    private val backend = StandIns.backend

    @Suppress("UNCHECKED_CAST")
    private fun sentEvent(name: String) = backend.analyticsData.firstNotNullOfOrNull { data ->
        (data["events"] as List<Map<String, Any?>>).firstOrNull { it["name"] == name }?.let { data to it }
    }

    @Test
    fun pushTokenIsRegistered() {
        val response = (graph.gcmRepository.registerForPush("token-${System.nanoTime()}").blockingFirst() as Either.Right).value
        assertEquals(201, response.code())
        // The backend's refusal is a response too; the caller reads its status.
        assertEquals(422, (graph.gcmRepository.registerForPush("").blockingFirst() as Either.Right).value.code())
    }

    @Test
    fun analyticsEventsReachTheBackend() {
        graph.analyticsRepository.sendAnalyticsEvent(EventType.PUSH_NOTIFICATION_OPENED, "42", mapOf("source" to "test"))
        await { backend.analyticsEvents.firstOrNull { it["resource_id"] == "42" } }.let {
            assertEquals("push_notification_opened", it["event"])
            assertEquals("push_notification", it["resource_type"])
            assertEquals(mapOf("source" to "test"), it["metadata"])
        }

        val name = "screen-${System.nanoTime()}"
        val event = EventDto(name)
        graph.analyticsRepository.sendEvent("session-1", event, "1.0", "15")
        val (data, sent) = await { sentEvent(name) }
        assertEquals("standin-app", data["tracker_id"])
        assertEquals("1", data["cookie_id"])
        assertEquals("android", data["platform"])
        assertEquals(mapOf("session" to "session-1"), sent["attributes"])
        assertEquals(event.id, sent["id"])
    }

    @Test
    fun inviteTrackerEnqueuesTheAnalyticsJobOnlyWhenAnalyticsIsConfigured() {
        await { graph.configurationService.subject().value }
        val scheduler = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        graph.inviteTracker.trackMoreMenuItemOpen()
        assertEquals(AnalyticsService::class.java.name, scheduler.getPendingJob(12)?.service?.className)

        scheduler.cancelAll()
        graph.configurationService.subject().onNext(ConfigurationDto())
        graph.inviteTracker.trackShare()
        assertTrue(scheduler.allPendingJobs.isEmpty())
    }

    @Test
    fun analyticsJobServiceSendsTheEnqueuedEventWithoutSession() {
        val name = "invite-link-share-${System.nanoTime()}"
        val event = AnalyticsEvent(name).apply { attributes["key"] = "INVITE_MEMBER_1" }
        val intent = Intent(app, AnalyticsService::class.java).setAction(AnalyticsService.ACTION_EVENT)
            .putExtra(AnalyticsService.ARG_EVENT, event)
        val service = Robolectric.buildService(AnalyticsService::class.java, intent).create().get()
        // The work JobScheduler would hand over (onHandleWork is protected).
        AnalyticsService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, intent)
        val (data, sent) = await { sentEvent(name) }
        assertEquals(mapOf("key" to "INVITE_MEMBER_1"), sent["attributes"])
        assertEquals("1", data["cookie_id"])
    }
}
