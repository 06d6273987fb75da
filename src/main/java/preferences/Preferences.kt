package preferences

/**
 * The app's stored preferences.
 */
interface Preferences
