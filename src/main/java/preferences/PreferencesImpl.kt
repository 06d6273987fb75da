package preferences

/**
 * The Preferences that the app creates.
 */
class PreferencesImpl : Preferences
