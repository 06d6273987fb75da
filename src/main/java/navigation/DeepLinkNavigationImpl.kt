/*
 * Carries out deep-link targets: a web page goes through the navigation handler as web view
 * arguments, while feed, post, group and messages open as sections of the launch activity, named
 * by the section constants below.
 */
package navigation

import uk.co.valroro.disciple.core.deeplink.DeepLinkNavigation
import uk.co.valroro.feature.webview.WebViewFragment

/**
 * Web pages open in the app's web view; the other screens are sections of the app's main screen.
 */
class DeepLinkNavigationImpl(
    private val activityNavigator: ActivityNavigator,
    private val navigationHandler: NavigationHandler
) : DeepLinkNavigation {

    override fun clearBackStack() = activityNavigator.clearBackStack()

    override fun openWebPage(url: String) = navigationHandler.navigateTo(WebViewFragment.Args(url, false))

    /**
     * A null feedId adds no id extra.
     */
    override fun openFeed(feedId: String?) = activityNavigator.openSection(SECTION_FEED, feedId)

    override fun openPost(postId: String) = activityNavigator.openSection(SECTION_POST, postId)

    override fun openGroup(groupKey: String) = activityNavigator.openSection(SECTION_GROUP, groupKey)

    /**
     * Messages passes only a tab, so no id extra is set.
     */
    override fun openMessages(tab: Int) = activityNavigator.openSection(SECTION_MESSAGES, tab = tab)

    companion object {
        const val SECTION_FEED = "feed"
        const val SECTION_POST = "post"
        const val SECTION_GROUP = "group"
        const val SECTION_MESSAGES = "messages"
    }
}
