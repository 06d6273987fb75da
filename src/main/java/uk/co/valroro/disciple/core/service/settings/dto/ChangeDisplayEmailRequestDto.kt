/*
 * Body sending the new email address under the "email" key.
 */
package uk.co.valroro.disciple.core.service.settings.dto

import com.google.gson.annotations.SerializedName

data class ChangeDisplayEmailRequestDto(
    @SerializedName("email") val email: String
)
