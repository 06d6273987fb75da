package uk.co.valroro.disciple.core.service.subscription.dto

import com.google.gson.annotations.SerializedName

/**
 * The store product ids that sell one of the server's products.
 */
data class AndroidProductsResponseDto(
    @SerializedName("android_products") val androidProducts: List<String>?
) {
    fun productsIdsArray(): Array<String> = androidProducts.orEmpty().toTypedArray()
}
