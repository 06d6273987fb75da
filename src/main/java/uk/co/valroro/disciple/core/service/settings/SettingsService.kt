/*
 * Declares reactive calls for the notification flag, notification blocks, display name and display
 * email. Each returns an Observable of Either with a BasicError on the left. The flag and block
 * updates give the raw Response with an untyped body on the right. The retrieval and change calls
 * give parsed DTOs.
 */
package uk.co.valroro.disciple.core.service.settings

import functional.Either as d_2

import io.reactivex.Observable as o_2

import retrofit2.Response

import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayEmailRequestDto
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayNameRequestDto
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayNameResponseDto
import uk.co.valroro.disciple.core.service.settings.dto.ChangeEmailResponseDto
import uk.co.valroro.disciple.core.service.settings.dto.NotificationBlocksRequestDto
import uk.co.valroro.disciple.core.service.settings.dto.NotificationBlocksResponseDto
import uk.co.valroro.disciple.core.service.settings.dto.NotificationEnabledDto

import okhttp3.ResponseBody as e0_2

import retrofit2.http.Body as a_2

interface SettingsService {
    fun retrieveNotificationBlocksResponse(): o_2<d_2<BasicError, NotificationBlocksResponseDto>>

    /**
     * a_2 is Retrofit's Body annotation, so this DTO is marked as the request body.
     */
    fun setNotificationFlag(@a_2 notificationEnabled: NotificationEnabledDto): o_2<d_2<BasicError, Response<e0_2>>>

    fun changeDisplayName(displayName: ChangeDisplayNameRequestDto): o_2<d_2<BasicError, ChangeDisplayNameResponseDto>>

    fun changeDisplayEmail(email: ChangeDisplayEmailRequestDto): o_2<d_2<BasicError, ChangeEmailResponseDto>>

    /**
     * Only the raw Response comes back, so callers check status rather than a parsed DTO.
     */
    fun updateNotificationBlocks(request: NotificationBlocksRequestDto): o_2<d_2<BasicError, Response<e0_2>>>
}
