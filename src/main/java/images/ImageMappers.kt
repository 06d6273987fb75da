/*
 * Shares one CommonImageVersionsMapper across all callers, so mapping an image DTO creates no new
 * mapper per call.
 */
package images

import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.service.common.CommonImageVersionsDto
import uk.co.valroro.disciple.core.service.common.CommonImageVersionsMapper

object ImageMappers {
    private val mapper = CommonImageVersionsMapper()

    fun toImageFromApi(dto: CommonImageVersionsDto): ImageFromApi = mapper.toImageFromApi(dto)
}
