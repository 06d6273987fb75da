package storage

import android.app.Application
import android.content.Context

/**
 * What the app keeps on the device between runs: the session's token.
 */
class LocalDataStorage(application: Application) {
    private val preferences = application.getSharedPreferences("local_data", Context.MODE_PRIVATE)

    var token: String?
        get() = preferences.getString(KEY_TOKEN, null)
        set(value) = preferences.edit().putString(KEY_TOKEN, value).apply()

    private companion object {
        const val KEY_TOKEN = "token"
    }
}
