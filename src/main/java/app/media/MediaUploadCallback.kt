package app.media

import uk.co.valroro.disciple.core.repository.posts.model.value.UploadMediaFile

/**
 * Told of each media file of a comment once it is uploaded, with the key it was stored under.
 */
interface MediaUploadCallback {
    fun onMediaUploaded(file: UploadMediaFile, key: String)
}
