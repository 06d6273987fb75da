package entity

/**
 * A video attached to a comment; any of its three qualities may be missing.
 */
data class Video(
    val id: Long,
    val versions: VideoVersions,
    val thumbnailUrl: String?
)
