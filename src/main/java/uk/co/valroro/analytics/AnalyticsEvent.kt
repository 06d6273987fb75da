package uk.co.valroro.analytics

import java.io.Serializable

/**
 * An event handed to AnalyticsService in its intent.
 */
class AnalyticsEvent(val name: String) : Serializable {
    val attributes: HashMap<String, String> = HashMap()
}
