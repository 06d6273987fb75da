/*
 * Converts the API's image DTO into the app's ImageFromApi. The numeric id becomes a string, and
 * each named version is copied into an ImageVersion2 under the same name.
 */
package uk.co.valroro.disciple.core.service.common

import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2

/**
 * Versions keep the server's order; absent fields become "" or 0.
 */
class CommonImageVersionsMapper {

    /**
     * associateTo into a LinkedHashMap keeps the entries in the DTO map's iteration order. For
     * example, id 42 with versions small and large becomes ImageFromApi with id "42", small first
     * and then large, and a null width becomes 0.
     */
    fun toImageFromApi(dto: CommonImageVersionsDto): ImageFromApi = ImageFromApi(
        id = dto.id.toString(),
        versions = ImageVersions2(dto.versions.entries.associateTo(LinkedHashMap()) { entry ->
            entry.key to ImageVersion2(
                baseUrl = entry.value.baseUrl ?: "",
                thumbnailUrl = entry.value.thumbnailUrl ?: "",
                extension = entry.value.extension ?: "",
                mimeType = entry.value.mimeType ?: "",
                width = entry.value.width ?: 0,
                height = entry.value.height ?: 0
            )
        })
    )
}
