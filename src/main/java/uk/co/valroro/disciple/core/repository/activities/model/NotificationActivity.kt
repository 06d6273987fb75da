/*
 * Immutable notification record whose id satisfies CommentItem; seen defaults to false when the
 * caller omits it.
 */
package uk.co.valroro.disciple.core.repository.activities.model

import app.model.CommentItem
import org.joda.time.DateTime

data class NotificationActivity(
    override val id: String,
    val seen: Boolean = false,
    val text: String,
    val happenedAt: DateTime,
    val action: String,
    val actionV2: String?,
    val imageUrl: String,
    val userId: Long
) : CommentItem
