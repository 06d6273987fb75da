/*
 * One poll vote, identified only by its question's id.
 */
package uk.co.valroro.disciple.core.service.posts.dto

import com.google.gson.annotations.SerializedName

data class PollVoteResponseDto(
    @SerializedName("question_id") val questionId: Long
)
