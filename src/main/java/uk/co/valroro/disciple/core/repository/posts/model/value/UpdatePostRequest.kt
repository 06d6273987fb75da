/*
 * The new text of a post and the ids of its hashtags.
 */
package uk.co.valroro.disciple.core.repository.posts.model.value

data class UpdatePostRequest(val text: String, val hashtags: List<Long>)
