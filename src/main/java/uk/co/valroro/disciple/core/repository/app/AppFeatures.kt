/*
 * Answers feature-flag questions by reading the newest remote configuration held by the
 * configuration service's subject, with a few flags read from its local settings instead. Every
 * getter re-reads that value on each call, so results follow configuration updates without
 * caching. Any flag taken from remote configuration falls back to false while none has arrived.
 */
package uk.co.valroro.disciple.core.repository.app

import configuration.ConfigurationService
import uk.co.valroro.disciple.core.service.config.dto.ConfigurationDto

class AppFeatures(
    val configurationService: ConfigurationService,

    ) {
    fun areHashtagsEnabled(): Boolean = latestConfig()?.areHashtagsEnabled ?: false

    fun areNewMembersInActivityFeedEnabled(): Boolean =
        latestConfig()?.areNewMembersInActivityFeedEnabled() ?: false

    fun forcedTrialEnabled(): Boolean = latestConfig()?.forcedTrialEnabled ?: false

    /**
     * Read from local settings, so it gives an answer even before any remote configuration
     * arrives.
     */
    fun friendsAndMessagingEnabled(): Boolean = configurationService.settings().friendsAndMessagingEnabled

    /**
     * Returned as nullable, passing on whatever settings hold with no false default.
     */
    fun hideSubscriptionSettings(): Boolean? = configurationService.settings().hideSubscriptionSettings

    fun invitationFeedCard(): Boolean = latestConfig()?.invitationLinkActivityFeedEnabled ?: false

    fun invitationLinkMoreMenuEnabled(): Boolean = latestConfig()?.invitationLinkMoreMenuEnabled ?: false

    val isEmailConfirmationEnabled: Boolean
        get() = latestConfig()?.isEmailConfirmationEnabled ?: false

    val isEmailNotificationEnabled: Boolean
        get() = latestConfig()?.isEmailNotificationEnabled ?: false

    fun musicStreamingServiceEnabled(): Boolean = latestConfig()?.musicStreamingServiceEnabled ?: false

    // Without a remote configuration, registration is not treated as invitation-only
    fun registrationEnabled(): Boolean =
        (latestConfig()?.registrationInvitationOnly != true) && configurationService.settings().registrationEnabled

    fun subscriptionsEnabled(): Boolean = latestConfig()?.subscriptionsEnabled ?: false

    fun threadedCommentsEnabled(): Boolean = latestConfig()?.threadedCommentsEnabled ?: false

    private fun latestConfig(): ConfigurationDto? = configurationService.subject().value
}
