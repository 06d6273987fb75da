package uk.co.valroro.disciple.core.deeplink

/**
 * A link split into its path segments: "/posts/42?ref=push" gives ["posts", "42"]. A link with a
 * scheme ("app://posts/42") counts its host as the first segment. The link as given stays in value.
 */
data class DeepLinkPath(val value: String, val segments: List<String>) {

    val isWebUrl: Boolean
        get() = value.startsWith("http:", ignoreCase = true) || value.startsWith("https:", ignoreCase = true)

    fun segment(index: Int): String? = segments.getOrNull(index)

    companion object {
        /**
         * Null or blank gives an empty path with no segments.
         */
        fun parse(path: String?): DeepLinkPath {
            val value = path?.trim().orEmpty()
            val segments = value.substringAfter("://")
                .substringBefore('#')
                .substringBefore('?')
                .split('/')
                .filter { it.isNotEmpty() }
            return DeepLinkPath(value, segments)
        }
    }
}
