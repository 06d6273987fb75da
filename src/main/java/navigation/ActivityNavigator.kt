package navigation

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.log.Logger

/**
 * Opens the sections of the app's main screen (feed, a post, a group, messages) by starting the
 * app's launch activity with the section in its extras, and clears the host's screens.
 */
class ActivityNavigator(private val activity: FragmentActivity, private val host: NavigationHost) {

    /**
     * The launch activity is brought to the front rather than started again, and reads
     * EXTRA_SECTION, EXTRA_ID and EXTRA_TAB from the intent it receives.
     */
    fun openSection(section: String, id: String? = null, tab: Int? = null) {
        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
        if (intent == null) {
            Logger.logError(TAG, "No launch activity for section $section", null)
            return
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra(EXTRA_SECTION, section)
        id?.let { intent.putExtra(EXTRA_ID, it) }
        tab?.let { intent.putExtra(EXTRA_TAB, it) }
        activity.startActivity(intent)
    }

    fun clearBackStack() {
        host.clearBackStack()
    }

    companion object {
        private const val TAG = "ActivityNavigator"

        const val EXTRA_SECTION = "navigation_section"
        const val EXTRA_ID = "navigation_id"
        const val EXTRA_TAB = "navigation_tab"

        fun create(activity: FragmentActivity, host: NavigationHost) = ActivityNavigator(activity, host)
    }
}
