package uk.co.valroro.feature.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import navigation.NavigationArgs

/**
 * Shows one web page.
 */
class WebViewFragment : Fragment() {

    /**
     * With openLinksInBrowser false, links tapped in the page open in this view too.
     */
    data class Args(val url: String, val openLinksInBrowser: Boolean) : NavigationArgs {
        override fun createFragment(): Fragment = WebViewFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_URL, url)
                putBoolean(ARG_OPEN_LINKS_IN_BROWSER, openLinksInBrowser)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        return WebView(requireContext()).apply {
            // A WebView without a client hands tapped links to the browser.
            if (!args.getBoolean(ARG_OPEN_LINKS_IN_BROWSER)) {
                webViewClient = WebViewClient()
            }
            loadUrl(args.getString(ARG_URL).orEmpty())
        }
    }

    companion object {
        private const val ARG_URL = "url"
        private const val ARG_OPEN_LINKS_IN_BROWSER = "open_links_in_browser"
    }
}
