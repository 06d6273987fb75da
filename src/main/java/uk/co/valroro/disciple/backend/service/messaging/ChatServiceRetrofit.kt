/*
 * Loads a livestream's chat history, posts chat messages, and creates and keeps alive chat
 * sessions; `Factory.create` builds the client from a Retrofit instance. The session calls go
 * together: `createChatSession` returns the session whose id `sendChatHeartbeat` then pings.
 */
package uk.co.valroro.disciple.backend.service.messaging

import io.reactivex.Observable as o_2
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import uk.co.valroro.disciple.core.service.messaging.dto.ChatHistoryResponseDto
import uk.co.valroro.disciple.core.service.messaging.dto.ChatSessionResponseDto

/**
 * Base chat retrofit service interface
 */
interface ChatServiceRetrofit {

    /**
     * Without a leading slash this path is resolved against the base URL's path, while the other
     * endpoints resolve from the host root.
     */
    @GET("api/v2/livestreams/{livestream_id}/messages")
    fun getChatHistory(@Path("livestream_id") livestreamId: String): o_2<ChatHistoryResponseDto>

    /**
     * Sent as a form-encoded body with `uuid` and `content` fields rather than as serialized JSON.
     */
    @FormUrlEncoded
    @POST("/api/v2/livestreams/{livestream_id}/messages")
    fun sendChatMessage(@Path("livestream_id") livestreamId: String,
                        @Field("uuid") uuid: String,
                        @Field("content") content: String): o_2<Response<Any>>

    @POST("/api/v1/chat_sessions")
    fun createChatSession(): o_2<ChatSessionResponseDto>

    /**
     * Pings an existing session by the id from `createChatSession`; the `Response` wrapper exposes
     * the status code.
     */
    @POST("/api/v1/chat_sessions/{chat_session_id}/ping")
    fun sendChatHeartbeat(@Path("chat_session_id") chatSessionId: Long): o_2<Response<Any>>

    companion object Factory {
        fun create(retrofit: Retrofit): ChatServiceRetrofit {
            return retrofit.create(ChatServiceRetrofit::class.java)
        }
    }
}
