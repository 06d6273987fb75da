/*
 * Adapts the Retrofit settings endpoints to the SettingsApi contract, wrapping each reply in an
 * Either so callers receive failures as values. Each public method chains the Retrofit Observable
 * through a map that yields a Right and an onErrorReturn that turns any thrown error into a
 * Failure with code -1 and the throwable's localized message. Only the display-name change
 * inspects the HTTP response. It reads the JSON error body and picks a title and message from
 * string resources, which is why that one helper takes the service instance to reach its Context.
 */
package ui

import android.content.Context
import com.google.gson.Gson
import functional.Either
import functional.Either.Failure
import functional.Either.Right
import io.reactivex.Observable as o_2
import okhttp3.ResponseBody
import resources.R
import retrofit2.Response
import uk.co.valroro.disciple.backend.service.settings.SettingsServiceRetrofit
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.kernel.model.value.ErrorResponseDto
import settingsapi.SettingsApi
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayEmailRequestDto
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayNameRequestDto
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayNameResponseDto
import uk.co.valroro.disciple.core.service.settings.dto.ChangeEmailResponseDto
import uk.co.valroro.disciple.core.service.settings.dto.NotificationBlocksRequestDto
import uk.co.valroro.disciple.core.service.settings.dto.NotificationBlocksResponseDto
import uk.co.valroro.disciple.core.service.settings.dto.NotificationEnabledDto

class SettingsServiceImpl(
    private val context: Context,
    private val retrofit: SettingsServiceRetrofit
) : SettingsApi {
    /**
     * An error raised upstream or inside map is caught by onErrorReturn, so the stream emits one
     * Failure and completes instead of ending with an error.
     */
    override fun changeDisplayEmail(request: ChangeDisplayEmailRequestDto): o_2<Either<BasicError, ChangeEmailResponseDto>> {
        return retrofit.changeDisplayEmail(request)
            .map { mapChangeEmailResponse(it) }
            .onErrorReturn { changeDisplayEmailError(it) }
    }

    override fun changeDisplayName(request: ChangeDisplayNameRequestDto): o_2<Either<BasicError, ChangeDisplayNameResponseDto>> {
        // Inside the lambda, this is the enclosing SettingsServiceImpl, passed so the companion
        // helper can read context.
        return retrofit.changeDisplayName(request)
            .map { mapChangeDisplayNameResponse(this, it) }
            .onErrorReturn { changeDisplayNameError(it) }
    }

    override fun retrieveNotificationBlocksResponse(): o_2<Either<BasicError, NotificationBlocksResponseDto>> {
        return retrofit.retrieveNotificationBlocksResponse()
            .map { mapNotificationBlocksResponse(it) }
            .onErrorReturn { notificationBlocksError(it) }
    }

    /**
     * The raw Response is wrapped as it is, so a non-2xx reply still arrives as a Right and the
     * caller has to check its code.
     */
    override fun setNotificationFlag(notifications_enabled: NotificationEnabledDto): o_2<Either<BasicError, Response<ResponseBody>>> {
        return retrofit.setNotificationFlag(notifications_enabled)
            .map { mapNotificationFlagResponse(it) }
            .onErrorReturn { notificationFlagError(it) }
    }

    override fun updateNotificationBlocks(notificationBlocksRequest: NotificationBlocksRequestDto): o_2<Either<BasicError, Response<ResponseBody>>> {
        return retrofit.updateNotificationBlocks(notificationBlocksRequest)
            .map { mapUpdateNotificationBlocksResponse(it) }
            .onErrorReturn { updateNotificationBlocksError(it) }
    }

    
    companion object {
        private fun mapChangeDisplayNameResponse(
            service: SettingsServiceImpl,
            it: Response<ChangeDisplayNameResponseDto>
        ): Either<BasicError, ChangeDisplayNameResponseDto> {
            // Only status 200 counts as success; 201 or any other code falls into the error
            // branch. A 200 with no body makes the !! throw, which the onErrorReturn in
            // changeDisplayName turns into a Failure.
            return if (it.code() == 200) {
                Right(it.body()!!)
            } else {
                // A rejected change still succeeds, carrying a title and message chosen from the error codes
                val response = Gson().fromJson(it.errorBody()?.string() ?: "{}", ErrorResponseDto::class.java)
                // getOrDefault yields "" when the key is absent, and the whole value is null when
                // the errors map itself is missing, for example when the error body was absent and
                // "{}" was parsed.
                val userError = response.errors?.getOrDefault("user", "")
                val displayNameError = response.errors?.getOrDefault("display_name", "")

                // Checks run in order, so a user error wins over a display_name error. Errors
                // {"user": "not_available", "display_name": "x"} pick the not-available texts from
                // the second branch, and any unmatched combination, including both values being
                // null, falls to the generic error title and message.
                val titleAndMessage = when {
                    userError == "display_name_change_unavailable" -> {
                        service.context.getString(R.string.display_name_error_title) to service.context.getString(R.string.display_name_change_unavailable_message)
                    }
                    userError == "not_available" -> {
                        service.context.getString(R.string.display_name_not_available_title) to service.context.getString(R.string.display_name_not_available_message)
                    }
                    displayNameError == "not_available" -> {
                        service.context.getString(R.string.display_name_not_available_title) to service.context.getString(R.string.display_name_not_available_message)
                    }
                    else -> {
                        service.context.getString(R.string.display_name_error_title) to service.context.getString(R.string.display_name_error_message)
                    }
                }

                // The pair travels inside a Right, so callers must read it from the response DTO
                // rather than expect a Failure.
                Right(ChangeDisplayNameResponseDto(titleAndMessage))
            }
        }

        /**
         * A null localizedMessage becomes an empty string, and the code is -1 for every thrown
         * error in this class.
         */
        private fun changeDisplayEmailError(it: Throwable): Either<BasicError, ChangeEmailResponseDto> =
            Failure(BasicError(-1, it.localizedMessage ?: "", it))

        private fun mapChangeEmailResponse(it: ChangeEmailResponseDto): Either<BasicError, ChangeEmailResponseDto> =
            Right(it)

        private fun changeDisplayNameError(it: Throwable): Either<BasicError, ChangeDisplayNameResponseDto> =
            Failure(BasicError(-1, it.localizedMessage ?: "", it))

        private fun mapNotificationBlocksResponse(it: NotificationBlocksResponseDto): Either<BasicError, NotificationBlocksResponseDto> =
            Right(it)

        private fun notificationBlocksError(it: Throwable): Either<BasicError, NotificationBlocksResponseDto> =
            Failure(BasicError(-1, it.localizedMessage ?: "", it))

        private fun mapNotificationFlagResponse(it: Response<ResponseBody>): Either<BasicError, Response<ResponseBody>> =
            Right(it)

        private fun notificationFlagError(it: Throwable): Either<BasicError, Response<ResponseBody>> =
            Failure(BasicError(-1, it.localizedMessage ?: "", it))

        private fun mapUpdateNotificationBlocksResponse(it: Response<ResponseBody>): Either<BasicError, Response<ResponseBody>> =
            Right(it)

        private fun updateNotificationBlocksError(it: Throwable): Either<BasicError, Response<ResponseBody>> =
            Failure(BasicError(-1, it.localizedMessage ?: "", it))
    }
}
