package uk.co.valroro.disciple.core.repository.video.model.entity

/**
 * Entity describing a chain of videos
 */
class VideoChain(vararg _videosArg: Video) : Iterable<Video> {

    val videos = _videosArg.asList()

    override fun iterator(): Iterator<Video> {
        return object : Iterator<Video> {
            var ptr = 0

            /**
             * Calling next() after the last video throws IndexOutOfBoundsException from the list.
             */
            override fun next(): Video = videos[ptr++]

            override fun hasNext(): Boolean = ptr < videos.size
        }
    }

    companion object {
        /**
         * Helper method to construct a VideoChain with only one video, or an empty one when url is null
         */
        fun videosFromUrl(url: String?): VideoChain =
            if (url == null) VideoChain() else VideoChain(UrlVideo(0, url))
    }
}
