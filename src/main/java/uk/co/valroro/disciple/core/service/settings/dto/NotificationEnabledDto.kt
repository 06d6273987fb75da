/*
 * Holds a single flag, sent and read as "notifications_enabled".
 */
package uk.co.valroro.disciple.core.service.settings.dto

import com.google.gson.annotations.SerializedName

data class NotificationEnabledDto(
    @SerializedName("notifications_enabled") val notificationsEnabled: Boolean
)
