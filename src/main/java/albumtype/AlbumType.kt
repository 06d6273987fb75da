package albumtype

/**
 * serverName is the album_type the backend files an album under.
 */
enum class AlbumType(val serverName: String) {
    ALBUM("album"),
    SINGLE("single"),
    EP("ep")
}
