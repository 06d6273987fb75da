package app.gson.provider

import android.app.Application
import storage.LocalDataStorage

object TokenModule {
    /** The session's stored token, or "" when there is none. */
    fun getStoredToken(application: Application): String = LocalDataStorage(application).token ?: ""
}
