package livestream

/**
 * Holds the id of the live stream the player is playing, null when none.
 */
class LiveStreamRepository {

    private var playingStreamId: String? = null

    fun getPlayingStreamId(): String? = playingStreamId

    fun setPlayingStreamId(streamId: String?) {
        playingStreamId = streamId
    }
}
