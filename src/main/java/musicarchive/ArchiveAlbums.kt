/*
 * Wraps a list of archive albums as one value.
 */
package musicarchive

import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum

data class ArchiveAlbums(
    val items: List<MusicAlbum>
)
