package app.billing

import uk.co.valroro.disciple.core.repository.subscription.model.value.IabProduct

/**
 * Told on the main thread how a purchase started with BillingService.purchase ends.
 */
interface PurchaseListener {
    fun onPurchaseCompleted(product: IabProduct)
    fun onPurchaseError(productId: String?, error: String)
}
