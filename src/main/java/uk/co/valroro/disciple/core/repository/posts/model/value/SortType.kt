/*
 * Post sort orders keyed by API name. Recent posts is the only order.
 */
package uk.co.valroro.disciple.core.repository.posts.model.value

enum class SortType(val apiName: String) {
    RECENT("recent_posts")
}
