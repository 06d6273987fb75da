package video

import uk.co.valroro.disciple.core.repository.video.model.entity.UrlVideo
import uk.co.valroro.disciple.core.repository.video.model.entity.VideoChain
import uk.co.valroro.disciple.core.service.posts.dto.VideoDto

class VideoSourceFactory {

    /**
     * One video for each that has a version, played from its best one: high, then medium, then
     * low quality.
     */
    fun create(videos: List<VideoDto>): VideoChain = VideoChain(*videos.mapNotNull { video ->
        with(video.versions) { highQuality ?: mediumQuality ?: lowQuality }?.baseUrl?.let { UrlVideo(video.id, it) }
    }.toTypedArray())
}
