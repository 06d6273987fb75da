/*
 * Body reporting a store purchase: the package, the product type, an optional product id and the
 * purchase token.
 */
package uk.co.valroro.disciple.core.service.subscription.dto

import com.google.gson.annotations.SerializedName

data class PurchaseRequestDto(
    @SerializedName("package_name") val packageName: String,
    @SerializedName("product_type") val productType: String,
    @SerializedName("product_id") val productId: String?,
    @SerializedName("purchase_token") val purchaseToken: String
) {
    companion object {
        /**
         * Passes its arguments to the constructor in the same order, without checks, so productId
         * can stay null.
         */
        fun createRequest(
            packageName: String,
            productType: String,
            productId: String?,
            purchaseToken: String
        ) = PurchaseRequestDto(packageName, productType, productId, purchaseToken)
    }
}
