package uk.co.valroro.disciple.core.service.common

/**
 * An image with its versions by name (for example "small", "medium", "large").
 */
data class CommonImageVersionsDto(
    val id: Long,
    val versions: Map<String, CommonImageVersionDto>
)
