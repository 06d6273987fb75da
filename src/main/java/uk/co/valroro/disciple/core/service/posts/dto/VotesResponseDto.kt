/*
 * The poll votes from "poll_votes"; null when the key is missing.
 */
package uk.co.valroro.disciple.core.service.posts.dto

import com.google.gson.annotations.SerializedName

data class VotesResponseDto(
    @SerializedName("poll_votes") val pollVotes: List<PollVoteResponseDto>?
)
