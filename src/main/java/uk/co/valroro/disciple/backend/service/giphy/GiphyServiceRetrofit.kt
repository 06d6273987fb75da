/*
 * Fetches GIF search results from caller-built URLs; `Factory.create` builds the client, and each
 * call emits one `GiphySearchResultDto` or an error.
 */
package uk.co.valroro.disciple.backend.service.giphy

import io.reactivex.Single as u_2
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Url
import uk.co.valroro.disciple.core.service.giphy.dto.GiphySearchResultDto

interface GiphyServiceRetrofit {

    @GET
    fun trending(@Url url: String): u_2<GiphySearchResultDto>

    @GET
    fun search(@Url url: String): u_2<GiphySearchResultDto>

    companion object Factory {
        fun create(retrofit: Retrofit): GiphyServiceRetrofit {
            return retrofit.create(GiphyServiceRetrofit::class.java)
        }
    }
}
