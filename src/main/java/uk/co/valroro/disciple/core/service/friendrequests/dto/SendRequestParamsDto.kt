/*
 * Body of a friend request, sending the user's id as "user_id".
 */
package uk.co.valroro.disciple.core.service.friendrequests.dto

import com.google.gson.annotations.SerializedName

data class SendRequestParamsDto(
    @SerializedName("user_id") val userId: Long
)
