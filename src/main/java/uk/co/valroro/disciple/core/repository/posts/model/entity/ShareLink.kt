/*
 * Holds a post's share URL as a single-field value.
 */
package uk.co.valroro.disciple.core.repository.posts.model.entity

data class ShareLink(val url: String)
