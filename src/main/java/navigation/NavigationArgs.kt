package navigation

import androidx.fragment.app.Fragment

/**
 * The arguments of a screen, which make the screen's fragment.
 */
interface NavigationArgs {
    fun createFragment(): Fragment
}
