/*
 * Holds the feature flags, legal texts, messaging channels, purchase settings and navigation that
 * the app reads from the server. save writes the whole object as Gson JSON under a single key in a
 * private SharedPreferences file, replacing the previous copy. load parses that JSON back with a
 * fresh Gson, so nested pubnub, iap, url icon and navigation data survive the round trip. Every
 * constructor argument has a default, so Kotlin generates a no-argument constructor. Gson then
 * leaves false or null for any key missing from the JSON, whether that JSON comes from the server
 * or from an older saved copy.
 */
package uk.co.valroro.disciple.core.service.config.dto

import android.content.Context
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import uk.co.valroro.disciple.core.service.common.CommonImageVersionsDto
import uk.co.valroro.disciple.core.service.messaging.dto.PubnubChannelNamesDto

/**
 * The remote configuration (GET /api/v1/configuration). The last one fetched is saved in the
 * app's preferences and read back at start.
 */
data class ConfigurationDto(
    @SerializedName("hashtags_enabled") val areHashtagsEnabled: Boolean = false,
    @SerializedName("new_members_in_activity_feed_enabled") val newMembersInActivityFeedEnabled: Boolean = false,
    @SerializedName("forced_trial_enabled") val forcedTrialEnabled: Boolean = false,
    @SerializedName("invitation_link_activity_feed_enabled") val invitationLinkActivityFeedEnabled: Boolean = false,
    @SerializedName("invitation_link_more_menu_enabled") val invitationLinkMoreMenuEnabled: Boolean = false,
    @SerializedName("email_confirmation_enabled") val isEmailConfirmationEnabled: Boolean = false,
    @SerializedName("email_notification_enabled") val isEmailNotificationEnabled: Boolean = false,
    @SerializedName("music_streaming_service_enabled") val musicStreamingServiceEnabled: Boolean = false,
    @SerializedName("registration_invitation_only") val registrationInvitationOnly: Boolean = false,
    @SerializedName("subscriptions_enabled") val subscriptionsEnabled: Boolean = false,
    @SerializedName("threaded_comments_enabled") val threadedCommentsEnabled: Boolean = false,
    @SerializedName("gif_upload_enabled") val gifUploadEnabled: Boolean = false,
    @SerializedName("friends_messaging_enabled") val friendsMessagingEnabled: Boolean = false,
    @SerializedName("login_using_magic_links") val loginUsingMagicLinks: Boolean = false,
    @SerializedName("legal") val legal: Map<String, String>? = null,
    @SerializedName("pubnub") val pubnub: PubnubChannelNamesDto? = null,
    @SerializedName("groups_dashboard_image") val groupsDashboardImage: CommonImageVersionsDto? = null,
    @SerializedName("analytics_app_id") val analyticsAppId: String? = null,
    @SerializedName("analytics_url") val analyticsUrl: String? = null,
    @SerializedName("iap") val iap: IapDto? = null,
    @SerializedName("live_stream_holding_message") val liveStreamHoldingMessage: String? = null,
    @SerializedName("store_url") val storeUrl: String? = null,
    @SerializedName("url_icons") val urlIcons: UrlIconsDto? = null,
    @SerializedName("navigation") val navigation: List<SectionDto>? = null,
    @SerializedName("home_navigation_item") val homeNavigationItem: SectionDto? = null
) {
    // Returns newMembersInActivityFeedEnabled unchanged, so both names read the same field.
    fun areNewMembersInActivityFeedEnabled(): Boolean = newMembersInActivityFeedEnabled

    // Uses the @SerializedName keys, so the saved JSON has the same shape as the server's and load
    // can parse it with the same annotations.
    fun save(context: Context) {
        // apply returns at once and writes to disk in the background. SharedPreferences updates
        // its in-memory copy first, so a load right after save in the same process sees the new
        // value.
        preferences(context).edit().putString(KEY, Gson().toJson(this)).apply()
    }

    // load lives here so the saved configuration can be read before any ConfigurationDto instance
    // exists.
    companion object {
        /**
         * The file name and the key inside it are both fixed. Changing either makes load return
         * null for copies saved under the old names.
         */
        private const val PREFERENCES = "configuration"
        private const val KEY = "configuration"

        /** The saved configuration, or null when none is stored. */
        fun load(context: Context): ConfigurationDto? =
            preferences(context).getString(KEY, null)?.let { Gson().fromJson(it, ConfigurationDto::class.java) }

        /**
         * save and load both go through this helper, so they always use the same file in private
         * mode.
         */
        private fun preferences(context: Context) = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    }
}
