package uk.co.valroro.disciple.core.repository.posts.model.value

/**
 * requestCode is the one the update was asked with.
 */
data class UpdatePostResponse(val postId: String, val requestCode: Int)
