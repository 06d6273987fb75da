package entity

/**
 * A hashtag in a comment's text; indices are its start and end positions there.
 */
data class Hashtag(
    val text: String,
    val indices: List<Int>
)
