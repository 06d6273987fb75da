/*
 * Tells how a video is stored and streamed: remote HLS, remote MP4, local MP4, or unknown.
 */
package uk.co.valroro.disciple.core.repository.video.model.value

enum class VideoFormat {
    Unknown,
    RemoteHls,
    RemoteMp4,
    LocalMp4
}
