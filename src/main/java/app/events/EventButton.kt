/*
 * Describes a link button on an event and the plans listed for it.
 */
package app.events

import app.model.CommentItem
import plans.Plan

data class EventButton(
        override val id: String,
        val title: String,
        val url: String,
        val secret: Boolean,
        val requiredPlans: List<Plan>,
) : CommentItem {
    /**
     * True when at least one plan is listed.
     */
    val hasRequiredPlans get() = requiredPlans.isNotEmpty()
}
