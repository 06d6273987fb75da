package posts

import app.posts.Post2

/**
 * Keeps posts added on this device ahead of the loaded lists until the server returns them, and
 * waits for the upload message of each registered post.
 */
interface PostUploadTracker {

    fun prependPostsByAuthor(authorId: String, posts: List<Post2>): List<Post2>

    fun prependPostsByGroup(groupId: String, posts: List<Post2>): List<Post2>

    fun prependAllPosts(posts: List<Post2>): List<Post2>

    fun addPost(post: Post2)

    fun registerForPostUploaded(postId: String, groupKey: String)
}
