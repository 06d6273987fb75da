package app.comments

/**
 * Data class: equal id and url make two stickers equal.
 */
data class StickerData(
    val id: String,
    val url: String
)
