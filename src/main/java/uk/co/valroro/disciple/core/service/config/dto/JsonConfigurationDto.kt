package uk.co.valroro.disciple.core.service.config.dto

import com.google.gson.annotations.SerializedName

/**
 * The app's local settings (res/raw/app_settings.json).
 */
data class JsonConfigurationDto(
    @SerializedName("api_base_url") val apiBaseUrl: String = "",
    @SerializedName("application_id") val applicationId: String? = null,
    @SerializedName("friends_and_messaging_enabled") val friendsAndMessagingEnabled: Boolean = false,
    @SerializedName("hide_subscription_settings") val hideSubscriptionSettings: Boolean? = null,
    @SerializedName("registration_enabled") val registrationEnabled: Boolean = false,
    @SerializedName("free_application") val freeApplication: Boolean = false,
    @SerializedName("onboarding_video_url") val onboardingVideoUrl: String? = null,
    @SerializedName("hide_payview_on_onboarding") val hidePayviewOnOnboarding: Boolean = false,
    @SerializedName("sentry") val sentry: String? = null
)
