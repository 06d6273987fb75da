package uk.co.valroro.disciple.core.service.members.dto

/**
 * The member search schema: the filters a search may use, each with the values it accepts.
 */
data class SearchFiltersResponse(
    val filters: List<SearchFilterDto>
)

data class SearchFilterDto(
    val key: String,
    val name: String?,
    val options: List<String>?
)
