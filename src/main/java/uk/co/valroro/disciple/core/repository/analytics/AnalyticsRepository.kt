/*
 * Declares three ways to send analytics. One sends a typed event about a resource, with optional
 * metadata. The other two send a raw EventDto, with or without a session id, together with the app
 * and platform versions.
 */
package uk.co.valroro.disciple.core.repository.analytics

import uk.co.valroro.disciple.core.repository.analytics.model.EventType
import uk.co.valroro.disciple.core.service.analytics.dto.EventDto

interface AnalyticsRepository {
    fun sendAnalyticsEvent(event: EventType, resourceId: String, metadataMap: Map<String, String>? = null)

    fun sendEvent(sessionId: String, param: EventDto, versionName: String, platformVersion: String)

    fun sendEventWithoutId(param: EventDto, versionName: String, platformVersion: String)
}
