package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Opens a step of the onboarding, shown by the app's launch activity as its onboarding section.
 */
class OnBoardingNavigation(private val activity: () -> FragmentActivity) {

    fun openStep(step: String?) {
        val activity = activity()
        ActivityNavigator.create(activity, NavigationHost.of(activity)).openSection(SECTION_ONBOARDING, step)
    }

    companion object {
        const val SECTION_ONBOARDING = "onboarding"
    }
}

object OnBoardingNavigationFactory {

    /**
     * The fragment's activity is taken when a step opens, so the fragment need not be attached yet.
     */
    fun fromFragment(fragment: Fragment) = OnBoardingNavigation { fragment.requireActivity() }

    fun fromActivity(activity: FragmentActivity) = OnBoardingNavigation { activity }
}
