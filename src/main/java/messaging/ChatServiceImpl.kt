/*
 * Wraps each ChatServiceRetrofit call so that it ends in an Either: bodies become Right, and
 * thrown errors become a failure built by ApiResultFactory, so subscribers see no error events.
 * Heartbeat and send get a raw Response, whose status toResult turns into Right(true) or a
 * failure.
 */
package messaging

import functional.ApiResultFactory
import functional.Either
import io.reactivex.Observable
import java.util.UUID
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import uk.co.valroro.disciple.backend.service.messaging.ChatServiceRetrofit
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.messaging.dto.ChatHistoryResponseDto
import uk.co.valroro.disciple.core.service.messaging.dto.ChatSessionResponseDto

/**
 * ChatService over ChatServiceRetrofit. Errors, HTTP statuses included, come back as a Failure
 * that keeps the server's error map.
 */
class ChatServiceImpl(retrofit: Retrofit) : ChatService {

    /**
     * The Retrofit interface is created once per instance from the injected Retrofit.
     */
    private val api = ChatServiceRetrofit.create(retrofit)

    /**
     * The explicit type on map lets onErrorReturn add a failure of the same Either type.
     */
    override fun createChatSession(): Observable<Either<BasicError, ChatSessionResponseDto>> =
        api.createChatSession()
            .map<Either<BasicError, ChatSessionResponseDto>> { Either.Right(it) }
            .onErrorReturn { ApiResultFactory.failureFrom(it) }

    override fun sendChatHeartbeat(sessionId: Long): Observable<Either<BasicError, Boolean>> =
        api.sendChatHeartbeat(sessionId)
            .map { toResult(it) }
            .onErrorReturn { ApiResultFactory.failureFrom(it) }

    override fun getChatHistory(livestreamId: String): Observable<Either<BasicError, ChatHistoryResponseDto>> =
        api.getChatHistory(livestreamId)
            .map<Either<BasicError, ChatHistoryResponseDto>> { Either.Right(it) }
            .onErrorReturn { ApiResultFactory.failureFrom(it) }

    /**
     * Each message gets a new uuid.
     */
    override fun sendChatMessage(livestreamId: String, content: String): Observable<Either<BasicError, Boolean>> =
        api.sendChatMessage(livestreamId, UUID.randomUUID().toString(), content)
            .map { toResult(it) }
            .onErrorReturn { ApiResultFactory.failureFrom(it) }

    /**
     * A non-2xx response, such as a 404, is wrapped in HttpException so it fails the same way as a
     * thrown network error.
     */
    private fun toResult(response: Response<Any>): Either<BasicError, Boolean> =
        if (response.isSuccessful) Either.Right(true)
        else ApiResultFactory.failureFrom(HttpException(response))
}
