package chatmodel

/**
 * Where the live-stream chat stands for this user.
 */
enum class ChatConnectionStatus {
    CONNECTING,
    ALLOWED,
    FULL,
    NOT_ALLOWED_FREE_USER,
    NOT_ALLOWED_PRIVATE_GROUP,
    CONNECTION_ERROR,
    STREAM_FINISHED
}
