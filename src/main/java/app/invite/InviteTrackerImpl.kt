/*
 * Sends invite-link analytics events to AnalyticsService as queued background work. Opening the
 * invite item from the more menu or the activity feed creates a new invite id. Share and copy
 * events then reuse that last id as the event's key attribute, so they are linked to the most
 * recent open. Impression events carry no id. Each event is queued only when the analytics URL is
 * valid and a non-empty application id is configured. Otherwise it is only logged.
 */
package app.invite

import android.app.Application
import android.content.Context
import android.content.Intent
import app.log.Logger
import configuration.ConfigurationService
import androidx.core.app.JobIntentService as h_2
import java.util.UUID
import uk.co.valroro.analytics.AnalyticsEvent
import uk.co.valroro.analytics.AnalyticsService
import uk.co.valroro.disciple.core.repository.app.AppRepository

class InviteTrackerImpl(
        private val context: Application,
        private val appRepository: AppRepository,
        private val configurationService: ConfigurationService) : InviteTracker {

    /**
     * Stays null until the first open event; a share or copy sent before any open goes out without
     * a key attribute.
     */
    private var inviteId: String? = null

    override fun trackMoreMenuItemOpen() {
        generateInviteId()
        trackEvent("invite-link-more-menu-item-open", inviteId)
    }

    override fun trackActivityFeedItemOpen() {
        generateInviteId()
        trackEvent("invite-link-activity-feed-item-open", inviteId)
    }

    override fun trackShare() {
        trackEvent("invite-link-share", inviteId)
    }

    override fun trackCopy() {
        trackEvent("invite-link-copy", inviteId)
    }

    override fun trackMoreMenuItemImpression() {
        trackEvent("invite-link-more-menu-item-impression")
    }

    override fun trackActivityFeedItemImpression() {
        trackEvent("invite-link-activity-feed-item-impression")
    }

    /**
     * Produces a value such as INVITE_MEMBER_ followed by a random UUID.
     */
    private fun generateInviteId() {
        inviteId = INVITE_TEMPLATE + UUID.randomUUID()
    }

    /**
     * Wraps the event in an Intent with action ACTION_EVENT and extra ARG_EVENT; the key attribute
     * is set only for a non-null value.
     */
    private fun trackEvent(eventName: String, value: String? = null) {
        val event = AnalyticsEvent(eventName)
        if (value != null) {
            event.attributes["key"] = value
        }

        val intent = Intent(context, AnalyticsService::class.java)
        intent.putExtra("ARG_EVENT", event)
        intent.action = "ACTION_EVENT"
        enqueueIfEnabled(context, intent)
    }

    /**
     * Both checks run on every event, so a setting change takes effect on the next event.
     */
    private fun enqueueIfEnabled(context: Context, intent: Intent) {
        val isAnalyticsUrlValid = appRepository.isAnalyticsUrlValid()
        val applicationId = configurationService.settings().applicationId
        val isApplicationIdValid = (applicationId != null && !applicationId.isEmpty())
        if (isAnalyticsUrlValid && isApplicationIdValid) {
            // Queues the work through JobIntentService with job id 12 for AnalyticsService.
            h_2.enqueueWork(context, AnalyticsService::class.java, 12, intent)
        } else {
            Logger.logTrace("InviteeTracker", "AnalyticsService Disabled: $intent")
        }
    }

    companion object {
        private val INVITE_TEMPLATE = "INVITE_MEMBER_"
    }

}
