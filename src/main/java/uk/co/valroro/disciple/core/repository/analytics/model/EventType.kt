package uk.co.valroro.disciple.core.repository.analytics.model

/**
 * An event sent with sendAnalyticsEvent: its name and the type of resource it is about.
 * The events are added here by the code that sends them.
 */
enum class EventType(val value: String, val resourceType: ResourceType) {
    PUSH_NOTIFICATION_OPENED("push_notification_opened", ResourceType.PUSH_NOTIFICATION);

    enum class ResourceType(val value: String) {
        PUSH_NOTIFICATION("push_notification")
    }
}
