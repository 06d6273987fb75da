package uk.co.valroro.disciple.core.service.members.dto

/**
 * The member search schema: the filters a search may use.
 */
data class SearchFiltersResponse(
    val filters: List<SearchFilterDto>
)

data class SearchFilterDto(
    val key: String,
    val name: String?
)
