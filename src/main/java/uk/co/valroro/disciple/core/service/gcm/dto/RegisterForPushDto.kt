package uk.co.valroro.disciple.core.service.gcm.dto

import com.google.gson.annotations.SerializedName

/**
 * The device's push token, registered with the backend.
 */
data class RegisterForPushDto(
    @SerializedName("token") val token: String,
    @SerializedName("platform") val platform: String = "android"
)
