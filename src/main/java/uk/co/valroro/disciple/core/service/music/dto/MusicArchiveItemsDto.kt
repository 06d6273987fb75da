/*
 * The archive's albums, read from "music_albums" into archiveItems.
 */
package uk.co.valroro.disciple.core.service.music.dto

import com.google.gson.annotations.SerializedName

data class MusicArchiveItemsDto(
    @SerializedName("music_albums") val archiveItems: List<MusicAlbumDto>
)
