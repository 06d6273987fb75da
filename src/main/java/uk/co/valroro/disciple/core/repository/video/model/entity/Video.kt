/*
 * Defines the video contract and classifies a url string into a format by regular expression
 * matching.
 */
package uk.co.valroro.disciple.core.repository.video.model.entity

import android.net.Uri
import app.model.CommentItem
import java.util.regex.Pattern
import uk.co.valroro.disciple.core.repository.video.model.value.VideoFormat

interface Video : CommentItem {
    override val id: String
    val uri: Uri
    val videoFormat: VideoFormat

    companion object {
        fun getVideoFormat(url: String): VideoFormat {
            // The format stays Unknown when no pattern matches the whole string, for example a
            // local path ending in .mov.
            var videoFormat = VideoFormat.Unknown
            val m3u8 = "\\b(http|https)://.*\\.m3u8.*"
            val m3u8Regex = Pattern.compile(m3u8)
            val remoteMp4 = "\\b(http|https)://.*\\.mp4.*"
            val remoteMp4Regex = Pattern.compile(remoteMp4)
            val localMp4 = ".+\\.mp4"
            val localMp4Regex = Pattern.compile(localMp4)
            if (m3u8Regex.matcher(url).matches()) {
                videoFormat = VideoFormat.RemoteHls
            } else if (remoteMp4Regex.matcher(url).matches()) {
                videoFormat = VideoFormat.RemoteMp4
            } else if (localMp4Regex.matcher(url).matches()) {
                videoFormat = VideoFormat.LocalMp4
            }
            return videoFormat
        }
    }
}
