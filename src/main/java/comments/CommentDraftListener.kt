package comments

/**
 * Receives the media of a comment being written, as each piece is ready.
 */
interface CommentDraftListener {
    fun setSticker(sticker: String?)
    fun addImage(id: String)
    fun setGiphy(giphy: String)
    fun setVideo(id: String)
}
