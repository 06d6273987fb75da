package uk.co.valroro.disciple.core.service.posts.dto

/**
 * url, when given, is where files are put in place of the bucket's own address.
 */
data class S3PolicyDto(
    val bucket: String?,
    val url: String?
)
