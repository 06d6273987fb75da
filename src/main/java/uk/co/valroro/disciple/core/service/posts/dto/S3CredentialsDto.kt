/*
 * Upload credentials, of which only the session token is mapped.
 */
package uk.co.valroro.disciple.core.service.posts.dto

import com.google.gson.annotations.SerializedName

data class S3CredentialsDto(
    @SerializedName("session_token") val sessionToken: String?
)
