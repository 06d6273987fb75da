/*
 * An avatar: its id and image versions keyed by version name.
 */
package uk.co.valroro.disciple.core.service.friendrequests.dto

data class RequestUserAvatarDto(
    val id: Long? = null,
    val versions: Map<String, UserImageVersionDto> = emptyMap()
)
