/*
 * Resolves a video id to a direct playback url by calling an API through a Retrofit client that
 * does not follow redirects. A 302 reply arrives as an HttpException, which is turned back into a
 * success carrying its Location header. The resulting string is wrapped in a UrlVideo together
 * with the id. Any other error passes through unchanged.
 */
package uk.co.valroro.disciple.core.repository.video

import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import io.reactivex.SingleSource
import retrofit2.HttpException
import retrofit2.Retrofit
import uk.co.valroro.disciple.core.repository.video.model.entity.UrlVideo
import okhttp3.OkHttpClient
import retrofit2.http.GET
import retrofit2.http.Path

class VideoRepository(
    apiFactory: ApiFactory,
) {
    private val api = apiFactory.createApi()

    /**
     * Returns direct video url from a video id.
     */
    fun fetchVideo(videoId: Long): Single<UrlVideo> {
        // A successful body string is used as the url directly; on a 302 the Location header is
        // used instead, or an empty string if that header is absent.
        return api.getVideoUrl(videoId)
            .onErrorResumeNext { handleRedirect(it) }
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .map { toUrlVideo(videoId, it) }
    }

    fun loadVideo(videoId: Long): Single<UrlVideo> {
        return fetchVideo(videoId)
    }

    class ApiFactory(
        private val retrofit: Retrofit,
        private val okHttpClient: OkHttpClient
    ) {
        fun createApi(): Api {
            // Redirect following must be off on this copied client, otherwise OkHttp would fetch
            // the target itself and the 302 would never reach handleRedirect.
            val okHttpClientNoFollow = okHttpClient.newBuilder()
                .followRedirects(false) // !! we don't want to follow redirects
                .build()

            val retrofitNoFollow = retrofit.newBuilder()
                .client(okHttpClientNoFollow)
                .build()

            return retrofitNoFollow.create(Api::class.java)
        }
    }

    interface Api {
        @GET("/api/v1/videos/{id}")
        fun getVideoUrl(@Path("id") id: Long): Single<String>
    }

    companion object {
        // A 302 response carries the video url in its Location header
        private fun handleRedirect(throwable: Throwable): SingleSource<String> {
            if (throwable is HttpException) {
                if (throwable.code() == 302) {
                    val response = throwable.response()

                    val headerLocation = response?.headers()
                        ?.get("Location")

                    return Single.just(headerLocation.orEmpty())
                }
            }
            return Single.error(throwable)
        }

        private fun toUrlVideo(videoId: Long, url: String): UrlVideo {
            return UrlVideo(
                _id = videoId,
                url = url
            )
        }
    }
}
