/*
 * Contract for mapping video urls to proxy urls, checking cache state, and starting playback that
 * reports readiness, failure or completion through callbacks.
 */
package uk.co.valroro.disciple.core.repository.video.cache

import uk.co.valroro.disciple.core.repository.video.model.entity.Video
import kotlin.Unit

interface VideoCache {
    fun getProxyUrl(url: String): String?

    fun isCached(url: String): Boolean

    fun playWhenReady(
        autoPlay: Boolean,
        onReady: (Video) -> Unit,
        onFailed: (Video, Boolean) -> Unit,
        onCompleted: (Video) -> Unit,
        video: Video,
    )
}
