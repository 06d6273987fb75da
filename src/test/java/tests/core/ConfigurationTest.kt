/*
 * Checks that the configuration held by graph.configurationService is fetched, kept and read back
 * through the app repository's accessors. It also checks that a second ConfigurationRepository
 * announces the saved configuration at once and keeps it when its own fetch fails. The last test
 * shows how AppFeatures, AppRegistration, AppSections and AppPubNubConfig answer before and after
 * a configuration is pushed. Configurations are compared through their Gson JSON, and that test
 * swaps only subject() and settings() of the real service through Kotlin delegation.
 */
package tests.core

import config.ConfigurationRepository
import configuration.ConfigurationService
import functional.Either
import io.reactivex.subjects.BehaviorSubject
import org.junit.Assert.*
import org.junit.Test
import service.ConfigInput
import testing.AppTest
import uk.co.valroro.disciple.backend.service.config.ConfigurationServiceRetrofit
import uk.co.valroro.disciple.core.repository.app.*
import uk.co.valroro.disciple.core.service.config.dto.*

class ConfigurationTest : AppTest() {
    // Compares DTOs by their JSON from the app's own Gson, so two values match when every
    // serialised field matches, whatever their equals does.
    private fun json(value: Any?) = graph.gson.toJson(value)

    @Test
    fun configurationIsFetchedSavedAndReadByTheAppRepository() {
        // Waits until the subject holds a configuration, so the first fetch has finished before
        // its value is compared with what ConfigurationDto.load(app) returns.
        val fetched = await { graph.configurationService.subject().value }
        assertEquals(json(fetched), json(ConfigurationDto.load(app)))
        assertEquals("community", graph.configurationService.settings().applicationId)

        val repo = graph.appRepository
        assertEquals("standin-app", repo.analyticsId())
        assertTrue(repo.iap().isConsumable("tip_small"))
        assertTrue(repo.appFeatures().areHashtagsEnabled())
        assertEquals(listOf("feed", "groups", "members", "music"), repo.appSections().getWellFormedSections().map { it?.type })
        assertEquals("standin.", repo.appPubNub().pubnubPrefix)
        assertTrue(repo.appRegistration().legal()!!.getValue("terms").endsWith("legal/terms"))
    }

    @Test
    fun savedConfigurationIsAnnouncedAtStartAndAFailedFetchKeepsIt() {
        // Waiting first makes sure the shared repository has a configuration before the second
        // repository is built.
        val saved = await { graph.configurationService.subject().value }
        // The GIF stand-in answers 404.
        val other = ConfigurationRepository(app, graph.gson, ConfigInput(app), ConfigurationServiceRetrofit.create(graph.giphyRetrofit))
        // The new repository's subject already holds the saved configuration right after
        // construction, before any fetch is made.
        assertEquals(json(saved), json(other.subject().value))

        // The failed fetch comes back as Either.Failure with code -2 and the HTTP status in its
        // message, and the subject must still hold the saved value afterwards.
        val error = (other.getConfiguration().blockingFirst() as Either.Failure).error
        assertEquals(-2, error.errorCode)
        assertTrue(error.errorMessage.contains("404"))
        assertEquals(json(saved), json(other.subject().value))
    }

    @Test
    fun flagsWithoutAndWithARemoteConfiguration() {
        val subject = BehaviorSubject.create<ConfigurationDto>()
        // Delegation keeps every other member of the real service and replaces only the subject,
        // which starts with no value, and the settings, which turn registration on.
        val service = object : ConfigurationService by graph.configurationService {
            override fun subject() = subject
            override fun settings() = JsonConfigurationDto(registrationEnabled = true)
        }
        val features = AppFeatures(service)
        val registration = AppRegistration(service, graph.localDataStorage)
        val repo = AppRepository(service, registration, AppSections(service), features, AppPubNubConfig(service))

        // No configuration: remote flags off, settings still read.
        assertFalse(repo.hasRemoteConfiguration() || features.threadedCommentsEnabled() || repo.isAnalyticsUrlValid())
        assertTrue(repo.appSections().getWellFormedSections().isEmpty())
        assertEquals("", repo.appPubNub().pubnubPrefix)
        assertTrue(features.registrationEnabled())
        assertNull(features.hideSubscriptionSettings())
        // legal() throws while no configuration has arrived, rather than returning null.
        assertThrows(NullPointerException::class.java) { registration.legal() }

        // Every object built on this service sees the pushed configuration without being rebuilt.
        subject.onNext(ConfigurationDto(
            registrationInvitationOnly = true, threadedCommentsEnabled = true, analyticsUrl = "",
            navigation = listOf(SectionDto("feed", "Feed"), SectionDto(null, "No type"), SectionDto("music", ""))
        ))
        // registrationInvitationOnly now turns registration off despite the settings, and an empty
        // analyticsUrl does not count as valid.
        assertFalse(features.registrationEnabled() || repo.isAnalyticsUrlValid())
        assertTrue(features.threadedCommentsEnabled())
        // Of the three sections, only the one with both a type and a non-empty title is well
        // formed.
        assertEquals(listOf("feed"), repo.appSections().getWellFormedSections().map { it?.type })
    }
}
