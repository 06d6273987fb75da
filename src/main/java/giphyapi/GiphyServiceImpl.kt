/*
 * Builds the full GIF request URL for trending or search and passes it as a string to the Retrofit
 * interface; each call starts again from baseUrl, so no builder state is shared between requests.
 */
package giphyapi

import io.reactivex.Single
import okhttp3.HttpUrl.Companion.toHttpUrl
import uk.co.valroro.disciple.backend.service.giphy.GiphyServiceRetrofit
import uk.co.valroro.disciple.core.service.giphy.dto.GiphySearchResultDto

/**
 * Builds the whole request URL on baseUrl, the GIF service's address from the settings.
 */
class GiphyServiceImpl(
    private val api: GiphyServiceRetrofit,
    private val baseUrl: String
) : GiphyService {

    override fun trending(offset: Int, key: String): Single<GiphySearchResultDto> {
        val url = baseUrl.toHttpUrl().newBuilder()
            .addPathSegments("v1/gifs/trending")
            .addQueryParameter("api_key", key)
            .addQueryParameter("offset", offset.toString())
            .build()
        return api.trending(url.toString())
    }

    override fun search(query: String, offset: Int, key: String): Single<GiphySearchResultDto> {
        val url = baseUrl.toHttpUrl().newBuilder()
            .addPathSegments("v1/gifs/search")
            .addQueryParameter("api_key", key)
            .addQueryParameter("q", query)
            .addQueryParameter("offset", offset.toString())
            .build()
        return api.search(url.toString())
    }
}
