/*
 * Video backed by a url string, with its format derived from that url.
 */
package uk.co.valroro.disciple.core.repository.video.model.entity

import android.net.Uri
import uk.co.valroro.disciple.core.repository.video.model.value.VideoFormat

data class UrlVideo(
    var _id: Long,
    val url: String
) : Video {

    /**
     * The id is computed once at construction, so later changes to the mutable _id do not update
     * it.
     */
    override val id: String = _id.toString()

    override val uri: Uri
        get() = Uri.parse(url)!!

    override val videoFormat: VideoFormat
        get() = Video.getVideoFormat(url)
}
