package uk.co.valroro.disciple.core.deeplink

/**
 * Unread post counts by group id.
 */
data class UnreadPostCounts(val data: Map<String, Int> = HashMap())
