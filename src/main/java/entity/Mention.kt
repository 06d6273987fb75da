package entity

/**
 * A mentioned user in a comment's text; indices are its start and end positions there.
 */
data class Mention(
    val userId: Long,
    val indices: List<Int>
)
