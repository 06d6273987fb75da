/*
 * Lists followed hashtags, searches hashtags by text, and follows or unfollows one by name, with
 * `Factory.create` producing the client. Follow and unfollow share a path and differ only by PUT
 * versus DELETE.
 */
package uk.co.valroro.disciple.backend.service.hashtags

import io.reactivex.Observable as o_2
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import uk.co.valroro.disciple.core.service.hashtag.dto.HashTagFollowingResponseDto
import uk.co.valroro.disciple.core.service.hashtag.dto.HashtagSearchResponseDto

interface HashtagsServiceRetrofit {

    @GET("/api/v2/followed_hashtags")
    fun getFollowedHashtags(): o_2<HashTagFollowingResponseDto>

    /**
     * The search text is sent URL-encoded as the `text` query value.
     */
    @GET("/api/v2/hashtags")
    fun searchHashtags(@Query("text") text: String): o_2<HashtagSearchResponseDto>

    /**
     * The hashtag name fills the path segment, and the `none` object is serialized as the PUT
     * body.
     */
    @PUT("/api/v2/hashtags/{text}/follow")
    fun followHashTag(@Path("text") hashTagName: String, @Body none: Any): o_2<ResponseBody>

    @DELETE("/api/v2/hashtags/{text}/follow")
    fun unfollowHashTag(@Path("text") hashTagName: String): o_2<ResponseBody>

    companion object Factory {
        fun create(retrofit: Retrofit): HashtagsServiceRetrofit {
            return retrofit.create(HashtagsServiceRetrofit::class.java)
        }
    }
}
