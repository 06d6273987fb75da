package uk.co.valroro.disciple.core.repository.subscription.model.value

/**
 * A product as the store sells it. type is the store's product type (subscription or one-time).
 */
data class IabProduct(
    val productId: String?,
    val type: String?,
    val realPriceValue: Double?,
    val priceCurrencyCode: String?
)
