/*
 * Declares coroutine-based Retrofit calls for billing: listing the Android products of a named
 * product, posting a purchase and fetching owned products; create builds the implementation from a
 * Retrofit instance imported here as ApiSession.
 */
package uk.co.valroro.disciple.backend.service.subscription

import retrofit2.Retrofit as ApiSession
import uk.co.valroro.disciple.core.service.subscription.dto.AndroidProductsResponseDto
import uk.co.valroro.disciple.core.service.subscription.dto.OwnedProductsDto
import uk.co.valroro.disciple.core.service.subscription.dto.PurchaseRequestDto
import uk.co.valroro.disciple.core.service.subscription.dto.PurchaseResponseDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface BillingServiceRetrofit {

    companion object {
        fun create(retrofit: ApiSession): BillingServiceRetrofit =
            retrofit.create(BillingServiceRetrofit::class.java)
    }

    /**
     * The product name fills the {product_name} segment, and Retrofit URL-encodes it by default.
     */
    @GET("/api/v1/purser/products/{product_name}/android_products")
    suspend fun getAndroidProducts(@Path("product_name") productName: String): AndroidProductsResponseDto

    @POST("/api/v1/purchases/android")
    suspend fun purchase(@Body request: PurchaseRequestDto): PurchaseResponseDto

    @GET("/api/v1/purser/owned_products")
    suspend fun getOwnedProducts(): OwnedProductsDto

}
