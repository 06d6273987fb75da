/*
 * Gathers onboarding and registration values, mostly from local settings, with the legal and
 * magic-link values taken from the remote configuration.
 */
package uk.co.valroro.disciple.core.repository.app

import configuration.ConfigurationService
import storage.LocalDataStorage
import uk.co.valroro.disciple.core.service.config.dto.ConfigurationDto

class AppRegistration(
    val configurationService: ConfigurationService,
    val localDataStorage: LocalDataStorage,
) {
    private companion object {
        const val TAG = "AppRegistration"
        const val HOURS_TO_MILLIS = 60 * 60 * 1000
        const val MIN_LOCATION_ACCURACY = 5000
    }

    fun freeApplication(): Boolean = configurationService.settings().freeApplication

    val onboardingVideoUrl: String?
        get() = configurationService.settings().onboardingVideoUrl

    fun hidePayviewOnOnboarding(): Boolean = configurationService.settings().hidePayviewOnOnboarding

    fun legal() = latestConfig().legal

    fun loginUsingMagicLinks() = latestConfig().loginUsingMagicLinks

    fun sentry() = configurationService.settings().sentry

    /**
     * Unlike the other helpers, this asserts non-null, so legal() and loginUsingMagicLinks() throw
     * a NullPointerException if called before a remote configuration is present.
     */
    private fun latestConfig(): ConfigurationDto = configurationService.subject().value!!

}
