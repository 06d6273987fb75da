package media

import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi

/**
 * A media entry of a post: its kind and the post image it carries, if any.
 */
class MediaEntry(private val type: EntryType, private val postImage: PostImage?) {

    fun type(): EntryType = type

    fun postImage(): PostImage? = postImage
}

/**
 * A post's image, with the id of the post it belongs to.
 */
data class PostImage(val id: Long, val imageFromApi: ImageFromApi)
