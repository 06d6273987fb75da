/*
 * Lets repository code use the service's upload DTO under a repository-level name.
 */
package uk.co.valroro.disciple.core.repository.posts.model.value

typealias UploadMediaFile = uk.co.valroro.disciple.core.service.posts.dto.UploadMediaFileDto
