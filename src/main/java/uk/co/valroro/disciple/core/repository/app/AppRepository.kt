/*
 * Acts as the single entry point for app configuration: it triggers loading through the
 * configuration service, exposes the live configuration subject, and hands out the feature,
 * section, registration and PubNub helpers built on the same service. Its own getters read the
 * subject's current value on each call. When no remote configuration has arrived yet, they fall
 * back to empty strings, false, null or a default IapDto, so hasRemoteConfiguration tells callers
 * whether those answers come from a real configuration.
 */
package uk.co.valroro.disciple.core.repository.app

import configuration.ConfigurationService
import functional.Either
import images.ImageMappers as ImageMapper
import io.reactivex.Observable as o_2
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.service.config.dto.ConfigurationDto
import uk.co.valroro.disciple.core.service.config.dto.IapDto
import uk.co.valroro.disciple.core.service.config.dto.UrlIconsDto

class AppRepository(
    private val configurationService: ConfigurationService,
    private val appRegistration: AppRegistration,
    private val appSections: AppSections,
    private val appFeatures: AppFeatures,
    private val appPubNubConfig: AppPubNubConfig,
) {

    fun groupsDashboardImage(): ImageFromApi? {
        return configurationService.subject().value?.groupsDashboardImage?.let {
            ImageMapper.toImageFromApi(it)
        }
    }

    /**
     * Both subscription and result delivery run on the io scheduler, so a caller that touches the
     * UI must switch threads itself.
     */
    fun loadConfiguration(): o_2<Either<BasicError, ConfigurationDto>> =
        configurationService.getConfiguration()
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())

    fun analyticsId(): String = latestConfig()?.analyticsAppId ?: ""

    fun analyticsUrl(): String = latestConfig()?.analyticsUrl ?: ""

    fun appFeatures() = appFeatures

    fun appPubNub() = appPubNubConfig

    fun appRegistration() = appRegistration

    fun appSections() = appSections

    fun applicationId(): String? = configurationService.settings().applicationId

    val areHashtagsEnabled: Boolean
        get() = latestConfig()?.areHashtagsEnabled ?: false

    fun hasRemoteConfiguration() = latestConfig() != null

    fun iap(): IapDto = latestConfig()?.iap ?: IapDto()

    /**
     * A missing configuration makes the call chain null, which isNullOrEmpty treats as empty, so
     * the result is false.
     */
    fun isAnalyticsUrlValid(): Boolean = !latestConfig()?.analyticsUrl.isNullOrEmpty()

    fun isGifUploadEnabled(): Boolean = latestConfig()?.gifUploadEnabled ?: false

    fun isMessagingEnabled(): Boolean = latestConfig()?.friendsMessagingEnabled ?: false

    fun liveStreamHoldingMessage(): String? = latestConfig()?.liveStreamHoldingMessage

    fun storeUrl(): String? = latestConfig()?.storeUrl

    fun urlIcons(): UrlIconsDto? = latestConfig()?.urlIcons

    /**
     * Returns the subject itself, so callers can subscribe to later configuration values.
     */
    fun watchConfigurationUpdate() = configurationService.subject()


    private fun latestConfig(): ConfigurationDto? = configurationService.subject().value

}
