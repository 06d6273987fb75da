package navigation

import androidx.fragment.app.FragmentActivity

/**
 * Shows screens over the activity's content, each on the back stack.
 */
class NavigationHandlerImpl(private val activity: FragmentActivity) : NavigationHandler {

    override fun navigateTo(args: NavigationArgs) {
        NavigationHost.of(activity).show(args.createFragment())
    }
}
