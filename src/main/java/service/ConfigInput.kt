package service

import android.content.Context
import java.io.InputStream
import resources.R

/**
 * The app's local settings: the JSON file shipped in res/raw.
 */
class ConfigInput(private val context: Context) {
    fun inputStream(): InputStream = context.resources.openRawResource(R.raw.app_settings)
}
