/*
 * Declares the account settings endpoints as a Retrofit interface: notification blocks, display
 * name, email and the device notification toggle. Each returns an RxJava Observable. Methods typed
 * Response emit the reply whatever its HTTP status, while changeDisplayEmail and
 * retrieveNotificationBlocksResponse emit only a converted body. An implementation comes from
 * create.
 */
package uk.co.valroro.disciple.backend.service.settings

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import io.reactivex.Observable as o_2
import retrofit2.Response
import retrofit2.Retrofit
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayEmailRequestDto
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayNameRequestDto
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayNameResponseDto
import uk.co.valroro.disciple.core.service.settings.dto.ChangeEmailResponseDto
import uk.co.valroro.disciple.core.service.settings.dto.NotificationBlocksRequestDto
import uk.co.valroro.disciple.core.service.settings.dto.NotificationBlocksResponseDto
import uk.co.valroro.disciple.core.service.settings.dto.NotificationEnabledDto
import okhttp3.ResponseBody as e0_2
import retrofit2.http.PUT

interface SettingsServiceRetrofit {
    @GET("/api/v1/notification_blocks")
    fun retrieveNotificationBlocksResponse(): o_2<NotificationBlocksResponseDto>

    /**
     * Only the status matters here, since the reply body is left as a raw body inside Response.
     */
    @POST("/api/v1/notification_blocks")
    fun updateNotificationBlocks(@Body notificationBlocksRequestDto: NotificationBlocksRequestDto): o_2<Response<e0_2>>

    /**
     * Unlike the email change below, this wraps the DTO in Response, so a rejected name arrives as
     * a non-successful response instead of a stream error.
     */
    @POST("/api/v2/account/display_name")
    fun changeDisplayName(@Body displayNameRequest: ChangeDisplayNameRequestDto): o_2<Response<ChangeDisplayNameResponseDto>>

    /**
     * Without a Response wrapper, any non-2xx reply ends the Observable with an error instead of
     * emitting a value.
     */
    @POST("/api/v2/account/email")
    fun changeDisplayEmail(@Body emailRequest: ChangeDisplayEmailRequestDto): o_2<ChangeEmailResponseDto>

    /**
     * The HTTP method comes from the PUT annotation, unlike the other endpoints here.
     */
    @PUT("/api/v2/device/notifications_toggle")
    fun setNotificationFlag(@Body notificationEnabledDto: NotificationEnabledDto): o_2<Response<e0_2>>

    companion object {
        fun create(retrofit: Retrofit): SettingsServiceRetrofit {
            return retrofit.create(SettingsServiceRetrofit::class.java)
        }
    }
}
