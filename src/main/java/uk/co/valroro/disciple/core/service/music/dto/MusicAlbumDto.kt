/*
 * An album: a numeric id, an optional title and optional image versions.
 */
package uk.co.valroro.disciple.core.service.music.dto

import uk.co.valroro.disciple.core.service.common.CommonImageVersionsDto

data class MusicAlbumDto(
    val id: Long,
    val title: String?,
    val image: CommonImageVersionsDto?
)
