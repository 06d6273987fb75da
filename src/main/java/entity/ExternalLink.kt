package entity

/**
 * A link in a comment with the preview data read from its page.
 */
data class ExternalLink(
    val canonicalUrl: String?,
    val url: String?,
    val type: String?,
    val thumbnail: String?,
    val title: String?,
    val siteName: String?,
    val description: String?
)
