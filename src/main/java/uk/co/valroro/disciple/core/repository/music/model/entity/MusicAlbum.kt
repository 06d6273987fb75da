/*
 * A music album with a title and an optional cover image, listable as a CommentItem by its id.
 */
package uk.co.valroro.disciple.core.repository.music.model.entity

import app.model.CommentItem
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi

data class MusicAlbum(
    override val id: String,
    val title: String,
    val image: ImageFromApi?
) : CommentItem
