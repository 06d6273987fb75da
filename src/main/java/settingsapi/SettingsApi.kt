package settingsapi

import uk.co.valroro.disciple.core.service.settings.SettingsService

/**
 * The settings service, as the wiring names it.
 */
interface SettingsApi : SettingsService
