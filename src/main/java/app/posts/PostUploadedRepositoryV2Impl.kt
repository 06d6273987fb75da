/*
 * Keeps local Post2 items and puts them in front of freshly loaded lists, after dropping any
 * stored post whose id the new list already has. It also tracks pending posts: each registration
 * subscribes to a per-post channel, and one shared listener feeds onPostUploaded. The first
 * message on a channel goes to postReady with its group key, and the listener is torn down once no
 * channels remain.
 */
package app.posts

import app.log.log
import messaging.MessagingService
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.disposables.CompositeDisposable as b_2
import posts.PostUploadTracker
import uk.co.valroro.disciple.core.repository.app.AppRepository
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import java.util.LinkedHashSet

class PostUploadedRepositoryV2Impl(
        private val messagingService: MessagingService,
        private val appRepository: AppRepository,
        private val postReady: (String, String) -> Unit
) : PostUploadTracker {

    companion object

    private val storage = Collections.synchronizedList(ArrayList<Post2>())
    /**
     * This is a var because a disposed CompositeDisposable disposes anything added later;
     * unregisterForPostUploaded swaps in a new one so the listener can be attached again.
     */
    private var disposables = b_2()

    private val currentChannels = Collections.synchronizedSet(LinkedHashSet<String>())

    /**
     * Example: storage holds post 1 by author A and post 2 by B, and posts is [1, 3]. Post 1 is
     * dropped from storage, so the result is [1, 3]; a stored post 4 by A would give [4, 1, 3].
     */
    override fun prependPostsByAuthor(authorId: String, posts: List<Post2>): List<Post2> {

        removeStoredPosts(posts)

        return ArrayList<Post2>(posts).apply {
            addAll(0, storage.filter { post -> post.author.id == authorId })
        }
    }

    override fun prependPostsByGroup(groupId: String, posts: List<Post2>): List<Post2> {

        removeStoredPosts(posts)

        return ArrayList<Post2>(posts).apply {
            addAll(0, storage.filter { post -> post.group.groupId == groupId })
        }
    }

    override fun prependAllPosts(posts: List<Post2>): List<Post2> {

        removeStoredPosts(posts)

        return ArrayList<Post2>(posts).apply {
            addAll(0, storage)
        }
    }

    override fun addPost(post: Post2) {
        if (storage.find { it.id == post.id } == null) {
            storage.add(post)
        }
    }

    private fun removeStoredPosts(posts: List<Post2>) {
        val ids = posts.map { it.id }
        storage.removeAll(storage.filter { ids.contains(it.id) })
    }

    private val groupKeysByPostId = LinkedHashMap<String, String>()

    override fun registerForPostUploaded(postId: String, groupKey: String) {

        groupKeysByPostId.put(postId, groupKey)

        // With a prefix "x." and post id 42, the channel is "x.posts.42", and onPostUploaded takes
        // the text after its last dot to get 42 back.
        val channel = appRepository.appPubNub().pubnubPrefix + "posts." + postId
        // The shared listener below is attached only while the composite is empty, which holds on
        // first use and after unregisterForPostUploaded.
        messagingService.subscribe(channel)

        // One listener serves every registered channel.
        if (disposables.size() == 0) messagingService.messages
                .subscribeBy(
                        onError = { log(PostUploadedRepositoryV2Impl::class, it, "PostUploadedRepositoryV2Impl#registerForPostUploaded") },
                        onNext = { (messageChannel, postMessage) -> onPostUploaded(messageChannel, postMessage) }
                )
                .addTo(disposables)

        // Each registered channel is matched in onPostUploaded until its message arrives.
        currentChannels.add(channel)
    }

    fun onPostUploaded(channel: String, postMessage: String) {

        // remove returns true only for a tracked channel, so repeat messages and untracked
        // channels are ignored.
        if (currentChannels.remove(channel)) {
            // the channel name ends with the post id
            val postId = channel.substringAfterLast(".")
            val groupKey = groupKeysByPostId[postId]
            if (groupKey != null) {
                postReady.invoke(postMessage, groupKey)
            }
            groupKeysByPostId.remove(postId)

            messagingService.unsubscribe(channel)
            if (currentChannels.isEmpty()) unregisterForPostUploaded()
        }
    }

    fun unregisterForPostUploaded() {
        currentChannels.toList().forEach { channel -> messagingService.unsubscribe(channel) }
        currentChannels.clear()
        disposables.dispose()
        disposables = b_2()
    }
}
