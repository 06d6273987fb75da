/*
 * An answer carrying only the PubNub publish key, which may be null.
 */
package uk.co.valroro.disciple.core.service.pubnub.dto

import com.google.gson.annotations.SerializedName

data class PubnubKeyResponseDto(
    @SerializedName("publish_key") val publishKey: String?
)
