package posts

/**
 * Posted on the EventBus when the upload message of a registered post arrives.
 */
data class PostUploadedEvent(val message: String, val groupKey: String)
