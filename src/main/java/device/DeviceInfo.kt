package device

import android.app.Application

/**
 * Facts about the device the app runs on.
 */
class DeviceInfo(private val application: Application)
