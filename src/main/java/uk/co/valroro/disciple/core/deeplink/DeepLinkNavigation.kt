package uk.co.valroro.disciple.core.deeplink

/**
 * The screens a deep link can open.
 */
interface DeepLinkNavigation {
    fun clearBackStack()
    fun openWebPage(url: String)
    fun openFeed(feedId: String?)
    fun openPost(postId: String)
    fun openGroup(groupKey: String)

    /**
     * tab is DeepLinkExecutor.TAB_MESSAGES or TAB_REQUESTS.
     */
    fun openMessages(tab: Int)
}
