/*
 * One media upload: its type plus an optional file name, in-memory bytes or Giphy id.
 */
package uk.co.valroro.disciple.core.service.posts.dto

import java.io.ByteArrayOutputStream as a_2

data class UploadMediaFileDto(
    val type: UploadMediaFileTypeDto,
    val fileName: String?,
    val baos: a_2?,
    val giphyId: String?
)
