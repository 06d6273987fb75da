/*
 * Declares the live-stream chat calls; results arrive as Either values, with failures as a
 * BasicError instead of stream errors, and heartbeat and send report only success as a Boolean.
 */
package messaging

import functional.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.messaging.dto.ChatHistoryResponseDto
import uk.co.valroro.disciple.core.service.messaging.dto.ChatSessionResponseDto

/**
 * Live-stream chat over the backend: chat sessions with their heartbeat, history and sending.
 */
interface ChatService {
    fun createChatSession(): Observable<Either<BasicError, ChatSessionResponseDto>>

    fun sendChatHeartbeat(sessionId: Long): Observable<Either<BasicError, Boolean>>

    fun getChatHistory(livestreamId: String): Observable<Either<BasicError, ChatHistoryResponseDto>>

    fun sendChatMessage(livestreamId: String, content: String): Observable<Either<BasicError, Boolean>>
}
