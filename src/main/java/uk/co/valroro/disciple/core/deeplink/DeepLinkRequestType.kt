package uk.co.valroro.disciple.core.deeplink

/**
 * What a link opens, named by its first path segment; web addresses open as web pages and any
 * other link is NONE.
 */
enum class DeepLinkRequestType(private val segment: String?) {
    WEB(null),
    FEED("feed"),
    POST("posts"),
    GROUP("groups"),
    MESSAGES("messages"),
    FRIEND_REQUESTS("friend_requests"),
    ONBOARDING("onboarding"),
    NONE(null);

    companion object {
        fun create(path: DeepLinkPath): DeepLinkRequestType {
            if (path.isWebUrl) return WEB
            val first = path.segment(0) ?: return NONE
            return values().firstOrNull { it.segment == first } ?: NONE
        }
    }
}
