/*
 * Holds one VideoVersion for each quality level: low, medium and high.
 */
package entity

data class VideoVersions(
    val lowQuality: VideoVersion?,
    val mediumQuality: VideoVersion?,
    val highQuality: VideoVersion?
)
