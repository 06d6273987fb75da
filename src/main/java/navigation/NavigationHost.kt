package navigation

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Where screens are shown: a fragment manager and the container view its screens replace.
 */
class NavigationHost(val fragmentManager: FragmentManager, @IdRes val containerId: Int) {

    /**
     * The new screen replaces the current one and Back returns to it.
     */
    fun show(fragment: Fragment) {
        fragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Pops every screen added through show, back to the activity's first one.
     */
    fun clearBackStack() {
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    companion object {
        /**
         * The activity's whole content area.
         */
        fun of(activity: FragmentActivity): NavigationHost =
            NavigationHost(activity.supportFragmentManager, android.R.id.content)
    }
}
