/*
 * A track list; each track holds only a numeric id and an optional title.
 */
package uk.co.valroro.disciple.core.service.music.dto

data class MusicTracksDto(
    val tracks: List<MusicTrackDto>
)

data class MusicTrackDto(
    val id: Long,
    val title: String?
)
