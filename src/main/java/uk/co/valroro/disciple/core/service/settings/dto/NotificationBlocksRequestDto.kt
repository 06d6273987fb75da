package uk.co.valroro.disciple.core.service.settings.dto

import com.google.gson.annotations.SerializedName

/**
 * The kinds of notification the user does not want.
 */
data class NotificationBlocksRequestDto(
    @SerializedName("notification_blocks") val notificationBlocks: List<String>
)
