package uk.co.valroro.disciple.core.deeplink

/**
 * What a link names besides its type: the segment after the type (a post id, a group key, a feed
 * id or an onboarding step), or for a web link its address.
 */
data class DeepLinkParams(val id: String?, val url: String?) {

    companion object {
        fun create(type: DeepLinkRequestType, path: DeepLinkPath): DeepLinkParams = when (type) {
            DeepLinkRequestType.WEB -> DeepLinkParams(id = null, url = path.value)
            else -> DeepLinkParams(id = path.segment(1), url = null)
        }
    }
}
