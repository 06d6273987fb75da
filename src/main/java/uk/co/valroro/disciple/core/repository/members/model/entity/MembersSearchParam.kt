package uk.co.valroro.disciple.core.repository.members.model.entity

/**
 * The member search request body: the text to match and the chosen value of each filter, by the
 * filter keys of the search schema.
 */
data class MembersSearchParam(
    val query: String?,
    val filters: Map<String, String> = emptyMap()
)
