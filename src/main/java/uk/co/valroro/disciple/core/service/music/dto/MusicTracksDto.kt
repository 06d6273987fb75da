package uk.co.valroro.disciple.core.service.music.dto

import com.google.gson.annotations.SerializedName

data class MusicTracksDto(
    val tracks: List<MusicTrackDto>
)

data class MusicTrackDto(
    val id: Long,
    val title: String?,
    @SerializedName("audio_url") val audioUrl: String?,
    val duration: Int?
)
