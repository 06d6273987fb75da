/*
 * Reads navigation sections from the latest remote configuration on each call.
 */
package uk.co.valroro.disciple.core.repository.app

import configuration.ConfigurationService
import uk.co.valroro.disciple.core.service.config.dto.SectionDto

class AppSections(val configurationService: ConfigurationService) {


    /**
     * Keeps only entries that pass isWellFormed, and returns an empty list when there is no
     * configuration or no navigation.
     */
    fun getWellFormedSections(): List<SectionDto?> {
        return configurationService.subject().value?.navigation?.filter { it.isWellFormed() }
            ?: emptyList()
    }

    fun home(): SectionDto? = configurationService.subject().value?.homeNavigationItem
}
