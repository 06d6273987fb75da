package actions

import android.content.Intent
import android.net.Uri

/**
 * The intent that opens a web address outside the app.
 */
class UrlNavAction {

    fun resolve(url: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
}
