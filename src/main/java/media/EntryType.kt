package media

/**
 * The kind of a media entry; only images and videos open in the media viewer.
 */
enum class EntryType {
    IMAGE,
    VIDEO
}
