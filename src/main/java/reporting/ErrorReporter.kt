package reporting

import android.app.Application
import reportingapi.ReportingApi

/**
 * Reports the app's errors through the reporting API.
 */
class ErrorReporter(private val application: Application, private val reportingApi: ReportingApi)
