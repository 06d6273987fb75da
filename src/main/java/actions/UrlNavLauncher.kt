package actions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import app.log.Logger

object UrlNavLauncher {

    /**
     * Nothing opens when no app on the device handles the intent.
     */
    fun launch(intent: Intent, activity: Activity) {
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.logError("UrlNavLauncher", "No app to open ${intent.data}", e)
        }
    }
}
