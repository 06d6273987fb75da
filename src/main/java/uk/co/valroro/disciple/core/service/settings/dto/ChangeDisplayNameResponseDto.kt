package uk.co.valroro.disciple.core.service.settings.dto

/**
 * Null after a change; when the change is rejected, the error's title and message to show.
 */
data class ChangeDisplayNameResponseDto(
    val errorTitleAndMessage: Pair<String, String>? = null
)
