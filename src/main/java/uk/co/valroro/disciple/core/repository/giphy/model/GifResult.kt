/*
 * A GIF search result with optional URLs, listable as a CommentItem by its id.
 */
package uk.co.valroro.disciple.core.repository.giphy.model

import app.model.CommentItem

data class GifResult(
    override val id: String,
    val url: String?,
    val images: GiphyUrlSet?
) : CommentItem
