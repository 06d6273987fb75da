/*
 * Calls the startup endpoint and turns each emitted response or error into an Either, so
 * subscribers get a value in both cases instead of an error signal.
 */
package app.startup

import functional.Either
import io.reactivex.Observable as o_2
import startup.StartupService
import uk.co.valroro.disciple.backend.service.startup.StartupServiceRetrofit
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.startup.dto.StartupResponseDto

class StartupInfoRepository(private val retrofit: StartupServiceRetrofit) : StartupService {
    /**
     * onErrorReturn turns an upstream error into one Failure item and then completes, so
     * subscribers never get onError.
     */
    override fun retrieveStartupInformation(): o_2<Either<BasicError, StartupResponseDto>> = retrofit
                .retrieveStartupInformation()
                .map { dto -> this.toSuccess(dto) }
                .onErrorReturn { err -> this.toFailure(err) }

    private fun toSuccess(dto: StartupResponseDto): Either<BasicError, StartupResponseDto> {
        return Either.Right(dto)
    }

    private fun toFailure(throwable: Throwable): Either<BasicError, StartupResponseDto> {
        // Uses an empty message when the throwable has no localized message, and always uses code
        // -1 with the original throwable attached.
        val message = throwable.localizedMessage ?: ""
        return Either.Failure(BasicError(-1, message,throwable))
    }
}
