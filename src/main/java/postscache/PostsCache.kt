package postscache

import app.posts.Post2
import java.util.concurrent.ConcurrentHashMap

/**
 * The last loaded version of each post, by id.
 */
class PostsCache {

    private val posts = ConcurrentHashMap<String, Post2>()

    fun put(post: Post2) {
        posts[post.id] = post
    }

    fun get(postId: String): Post2? = posts[postId]
}
