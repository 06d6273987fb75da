/*
 * Body sending the new display name under the "display_name" key.
 */
package uk.co.valroro.disciple.core.service.settings.dto

import com.google.gson.annotations.SerializedName

data class ChangeDisplayNameRequestDto(
    @SerializedName("display_name") val displayName: String
)
