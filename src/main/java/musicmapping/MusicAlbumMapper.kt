package musicmapping

import images.ImageMappers
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.disciple.core.service.music.dto.MusicAlbumDto

class MusicAlbumMapper {
    companion object {
        fun toMusicAlbum(dto: MusicAlbumDto): MusicAlbum = MusicAlbum(
            id = dto.id.toString(),
            title = dto.title ?: "",
            image = dto.image?.let { ImageMappers.toImageFromApi(it) }
        )

        /**
         * An archive item is an album as the list endpoint sends it.
         */
        fun convertArchiveItem(item: MusicAlbumDto): MusicAlbum = toMusicAlbum(item)
    }
}
