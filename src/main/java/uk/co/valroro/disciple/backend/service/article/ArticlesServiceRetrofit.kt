/*
 * Retrofit definition for articles and likes, resolved against the main API host. The paths begin
 * with '/', so Retrofit drops any path part of the base URL. A like is created or removed per
 * asset, and getLikes checks many ids in one request.
 */
package uk.co.valroro.disciple.backend.service.article

import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import uk.co.valroro.disciple.core.service.article.dto.ArticleResponseDto
import uk.co.valroro.disciple.core.service.article.dto.LikesResponseDto

interface ArticlesServiceRetrofit {

    companion object {
        fun create(retrofit: Retrofit): ArticlesServiceRetrofit {
            return retrofit.create(ArticlesServiceRetrofit::class.java)
        }
    }

    @GET("/api/v1/articles/{article_id}")
    fun getArticle(@Path("article_id") articleId: String): Observable<ArticleResponseDto>

    /**
     * The body is typed Any, so the converter serialises whatever object the caller passes.
     */
    @POST("/api/v1/assets/{asset_id}/like")
    fun createLike(@Path("asset_id") assetId: String, @Body body: Any): Observable<ArticleResponseDto>

    @DELETE("/api/v1/assets/{asset_id}/like")
    fun deleteLike(@Path("asset_id") assetId: String): Observable<ArticleResponseDto>

    /**
     * The vararg becomes a repeated query parameter. For example, ids 1 and 2 give
     * likeable_ids[]=1&likeable_ids[]=2.
     */
    @GET("/api/v2/account/likes")
    fun getLikes(@Query("likeable_type") likeableType: String, @Query("likeable_ids[]") vararg likeableIds: Long): Observable<LikesResponseDto>
}
