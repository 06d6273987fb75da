/*
 * Collects the attachments chosen while composing a comment through listener callbacks, then
 * toRequest adds the image ids and the video id to the request DTO built by CommentMapper.
 */
package app.comment

import app.comment.mapper.CommentMapper
import comments.CommentDraftListener
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentRequestDto

class CommentDraft : CommentDraftListener {
    private var sticker: String? = null
    val images: MutableList<String> = ArrayList()
    private var video: String? = null
    private var giphy: String? = null

    /**
     * The mapper builds the base DTO, then image ids are appended in the order they were added,
     * and a video id is appended only when one was set.
     */
    fun toRequest(createCommentRequest: CreateCommentRequest): CreateCommentRequestDto {
        val dto = CommentMapper.toCreateCommentRequest(createCommentRequest)
        for (i in images) {
            dto.images.add(i)
        }
        if (video != null) {
            dto.videos.add(video!!)
        }
        return dto
    }

    override fun setSticker(sticker: String?) {
        this.sticker = sticker
    }

    override fun addImage(id: String) {
        // Ids are appended without any check, so adding the same id twice adds it twice.
        images.add(id)
    }

    override fun setGiphy(giphy: String) {
        this.giphy = giphy
    }

    /**
     * Each call replaces the earlier id, so the draft keeps at most one video.
     */
    override fun setVideo(id: String) {
        this.video = id
    }

}
