package music

import app.music.MusicAlbumRepository

/**
 * The albums as the player's service sees them.
 */
class MusicCatalog(val albumRepository: MusicAlbumRepository)
