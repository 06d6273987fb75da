/*
 * The blocked notification kinds from "notification_blocks"; the list may be null.
 */
package uk.co.valroro.disciple.core.service.settings.dto

import com.google.gson.annotations.SerializedName

data class NotificationBlocksResponseDto(
    @SerializedName("notification_blocks") val notificationBlocks: List<String>?
)
