/*
 * Gson-mapped pair of S3 upload policy and credentials, both defaulting to null.
 */
package uk.co.valroro.disciple.core.service.posts.dto

import com.google.gson.annotations.SerializedName

data class S3UploadParametersDto(
        @SerializedName("policy")
        val policy: S3PolicyDto? = null,
        @SerializedName("credentials")
        val credentials: S3CredentialsDto? = null
) {
    /**
     * Falls back to an empty string when policy?.bucket gives null.
     */
    val bucketName: String
        get() = policy?.bucket ?: ""
}
