package uk.co.valroro.disciple.core.repository.members.model.entity

import uk.co.valroro.disciple.core.kernel.model.entity.Friend

/**
 * nextPage is the URL of the next page of results, null on the last one.
 */
data class MembersSearchResponse(
    val members: List<Friend>,
    val nextPage: String?,
    val totalCount: Int
)
