package ui

import androidx.fragment.app.FragmentActivity

/**
 * Base of the app's plain activities.
 */
open class BaseActivity : FragmentActivity()
