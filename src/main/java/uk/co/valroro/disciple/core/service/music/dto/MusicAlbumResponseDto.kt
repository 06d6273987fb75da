/*
 * One album, read from the JSON key "music_album" into album.
 */
package uk.co.valroro.disciple.core.service.music.dto

import com.google.gson.annotations.SerializedName

data class MusicAlbumResponseDto(
    @SerializedName("music_album") val album: MusicAlbumDto
)
