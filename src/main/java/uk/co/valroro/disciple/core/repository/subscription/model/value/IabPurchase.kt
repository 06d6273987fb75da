package uk.co.valroro.disciple.core.repository.subscription.model.value

/**
 * A purchase as the store reports it; the token identifies it to the server and to the store.
 */
data class IabPurchase(
    val productId: String?,
    val packageName: String?,
    val purchaseToken: String?
)
