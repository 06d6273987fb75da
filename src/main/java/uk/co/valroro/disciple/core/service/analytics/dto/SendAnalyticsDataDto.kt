/*
 * A batch analytics body. It carries the tracker and cookie ids, the app and platform versions and
 * the platform name, followed by the list of EventDto entries sent together, all under snake_case
 * keys.
 */
package uk.co.valroro.disciple.core.service.analytics.dto

import com.google.gson.annotations.SerializedName

data class SendAnalyticsDataDto(
    @SerializedName("tracker_id") val trackerId: String,
    @SerializedName("cookie_id") val cookieId: String,
    @SerializedName("app_version") val appVersion: String,
    @SerializedName("platform_version") val platformVersion: String,
    @SerializedName("platform") val platform: String,
    @SerializedName("events") val events: List<EventDto>
)
