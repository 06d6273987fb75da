/*
 * Declares the Retrofit endpoints for conversations, messages, friendships, incoming friend
 * requests and account search. The companion create builds the implementation from a configured
 * Retrofit instance. Listing endpoints come in pairs: a first-page call that builds its path and
 * queries, and a NextPage call that takes a ready URL for later pages. All but
 * getConversationsSync return an RxJava Observable.
 */
package uk.co.valroro.disciple.backend.service.conversation

import io.reactivex.Observable as o_2

import retrofit2.Retrofit

import uk.co.valroro.disciple.core.service.conversation.dto.ConversationResponseDto
import uk.co.valroro.disciple.core.service.conversation.dto.ConversationsDto
import uk.co.valroro.disciple.core.service.conversation.dto.CreateConversationRequestDto
import uk.co.valroro.disciple.core.service.conversation.dto.CreateMessageParamsDto
import uk.co.valroro.disciple.core.service.conversation.dto.CreateMessageResponseDto
import uk.co.valroro.disciple.core.service.conversation.dto.FriendsListResponseDto
import uk.co.valroro.disciple.core.service.conversation.dto.MessagesResponseDto
import uk.co.valroro.disciple.core.service.conversation.dto.RequestsResponseDto
import uk.co.valroro.disciple.core.service.conversation.dto.SearchResponseDto

import okhttp3.ResponseBody as e0_2

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ConversationServiceRetrofit {

    companion object {
        fun create(retrofit: Retrofit): ConversationServiceRetrofit {
            return retrofit.create(ConversationServiceRetrofit::class.java)
        }
    }
    //*** GET ***
    @GET
    fun conversationsNextPage(@Url url: String): o_2<ConversationsDto>

    @GET
    fun friendsNextPage(@Url url: String): o_2<FriendsListResponseDto>

    /**
     * The conversation id is inserted into the path as a string, and Retrofit percent-encodes it
     * there.
     */
    @GET("/api/v1/conversations/{conversation_id}")
    fun getConversation(@Path("conversation_id") conversationId: String): o_2<ConversationResponseDto>

    @GET("/api/v1/conversations")
    fun getConversations(): o_2<ConversationsDto>

    /**
     * Hits the same endpoint as getConversations but is declared to return the DTO itself. No
     * Observable sits between the call and the result.
     */
    @GET("/api/v1/conversations")
    fun getConversationsSync(): ConversationsDto

    /**
     * The direction and state filters are fixed in the path's query string. page and per_page are
     * appended after them, for example page=2&per_page=20.
     */
    @GET("/api/v1/friend_requests?direction=incoming&state=pending")
    fun getFriendRequests(@Query("page") page: String, @Query("per_page") perPage: String): o_2<RequestsResponseDto>

    /**
     * Both paging values are strings, so the caller formats them. A null argument makes Retrofit
     * omit that parameter.
     */
    @GET("/api/v1/friendships")
    fun getFriends(@Query("page") page: String, @Query("per_page") perPage: String): o_2<FriendsListResponseDto>

    @GET("/api/v1/conversations/{conversation_id}/messages")
    fun getMessages(@Path("conversation_id") conversationId: String): o_2<MessagesResponseDto>

    @GET
    fun messagesNextPage(@Url url: String): o_2<MessagesResponseDto>

    /**
     * Searches only within the user's friendships.
     */
    @GET("/api/v1/friendships")
    fun searchFriendsByName(@Query("query") name: String): o_2<FriendsListResponseDto>

    /**
     * Searches all accounts, and the result is read as a SearchResponseDto rather than a friends
     * list.
     */
    @GET("/api/v1/accounts")
    fun searchPeopleByName(@Query("query") name: String): o_2<SearchResponseDto>


    //*** POST ***
    @POST("/api/v1/conversations")
    fun createConversation(@Body body: CreateConversationRequestDto): o_2<ConversationResponseDto>

    /**
     * The message content travels in the request body, serialised by the Retrofit instance's
     * converter.
     */
    @POST("/api/v1/conversations/{conversation_id}/messages")
    fun createMessage(@Path("conversation_id") conversationId: String,
                      @Body body: CreateMessageParamsDto): o_2<CreateMessageResponseDto>

    /**
     * The body is typed Any, so whatever object is passed is serialised by the converter. Wrapping
     * the raw body in Response gives the caller the HTTP status and headers as well.
     */
    @POST("/api/v1/messages/{message_id}/mark_as_read")
    fun markMessageRead(@Path("message_id") messageId: String, @Body body: Any): o_2<Response<e0_2>>
}
