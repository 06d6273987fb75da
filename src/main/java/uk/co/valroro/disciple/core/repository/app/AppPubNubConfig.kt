/*
 * Exposes the messaging channel settings from the latest remote configuration, re-read on every
 * access.
 */
package uk.co.valroro.disciple.core.repository.app

import configuration.ConfigurationService
import uk.co.valroro.disciple.core.service.config.dto.ConfigurationDto
import uk.co.valroro.disciple.core.service.messaging.dto.PubnubChannelNamesDto

class AppPubNubConfig(
    val configurationService: ConfigurationService
) {
    val pubnub: PubnubChannelNamesDto?
        get() = latestConfig()?.pubnub

    /**
     * Empty string when there is no configuration or no pubnub section, so callers never receive
     * null.
     */
    val pubnubPrefix: String
        get() = latestConfig()?.pubnub?.prefix ?: ""

    private fun latestConfig(): ConfigurationDto? = configurationService.subject().value
}
