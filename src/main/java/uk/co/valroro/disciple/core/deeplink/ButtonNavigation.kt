/*
 * Routes a tapped button URL by its scheme to a mail composer, the dialer, a web destination or
 * the deep-link executor. navigate classifies the URL with getUriType after calling
 * requireActivity, which throws if the fragment is not attached, even for branches that never use
 * the activity. Deep links are turned into arguments by DeepLinkArgumentsFactory and run by the
 * fragment-scoped DeepLinkExecutor without clearing the back stack.
 */
package uk.co.valroro.disciple.core.deeplink

import android.content.Intent
import android.net.MailTo
import android.net.Uri
import androidx.fragment.app.Fragment
import navigation.DeepLinkNavigationImpl
import actions.UrlNavAction
import actions.UrlNavLauncher
import navigation.ActivityNavigator
import navigation.NavigationHandler
import navigation.NavigationHost
import uk.co.valroro.feature.webview.WebViewFragment

class ButtonNavigation(
    private val fragment: Fragment,
    private val navigationHandler: NavigationHandler,
    @DeepLinkExecutor.FragmentScoped private val deepLinkExecutor: DeepLinkExecutor,
    private val deepLinkArgumentsFactory: DeepLinkArgumentsFactory,
    private val urlNavAction: UrlNavAction
) {

    enum class UriType {
        web, tel, mail, deeplink
    }

    private fun getUriType(url: String?): UriType {
        return when {
            url != null && !url.startsWith("http:", ignoreCase = true) &&
                !url.startsWith("https:", ignoreCase = true) -> when {
                url.startsWith("mailto:", ignoreCase = true) -> UriType.mail
                url.startsWith("tel:", ignoreCase = true) -> UriType.tel
                else -> UriType.deeplink
            }
            else -> UriType.web
        }
    }

    fun navigate(
        url: String,
        openOnExternalWebView: Boolean = false
    ) {
        val activity = fragment.requireActivity()
        when (getUriType(url)) {
            UriType.mail -> {
                if (MailTo.isMailTo(url)) {
                    // Keeps only the recipient address and an empty body, dropping any other
                    // fields of the original mailto URL.
                    val uri = "mailto:${MailTo.parse(url).to}?body=${Uri.encode("")}"
                    val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse(uri))
                    activity.startActivity(Intent.createChooser(emailIntent, ""))
                }
            }
            UriType.tel ->
                activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
            UriType.web -> {
                // When the flag is set the in-app WebViewFragment opens, and its second argument
                // is the negated flag, so it is always false here.
                if (openOnExternalWebView) {
                    navigationHandler.navigateTo(
                        WebViewFragment.Args(url, !openOnExternalWebView)
                    )
                } else {
                    val intent = urlNavAction.resolve(url)
                    UrlNavLauncher.launch(intent, activity)
                }
            }
            UriType.deeplink -> {
                // The flag is passed on as the shareable value of the deep link.
                val arguments = deepLinkArgumentsFactory.create(url, openOnExternalWebView)
                deepLinkExecutor.execute(
                    navigation = DeepLinkNavigationImpl(
                        ActivityNavigator.create(activity, NavigationHost.of(activity)),
                        navigationHandler
                    ),
                    clearBackStack = false,
                    arguments = arguments
                )
            }
        }
    }
}
