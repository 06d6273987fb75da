package app.push

/**
 * Whom a new post notifies.
 */
enum class PushType(val apiName: String) {
    NONE("none")
}
