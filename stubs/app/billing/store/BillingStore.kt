package app.billing.store

import android.app.Activity
import uk.co.valroro.disciple.core.repository.subscription.model.value.IabProduct
import uk.co.valroro.disciple.core.repository.subscription.model.value.IabPurchase

/**
 * Stand-in for the Google Play billing store (the Play Billing Library's BillingClient), which is
 * not rebuilt here. It answers as the store does for a user who has paid for nothing: it offers no
 * product details, the user owns no purchases, and a purchase attempt is never completed.
 */
class BillingStore {

    fun connect(onReady: () -> Unit) {
        onReady()
    }

    fun disconnect() {}

    suspend fun queryProductDetails(productIds: Array<String>, type: String): List<IabProduct> = emptyList()

    fun queryPurchases(type: String): List<IabPurchase> = emptyList()

    /**
     * onResult gets the completed purchase, or null when the purchase was not completed.
     */
    fun launchPurchase(activity: Activity, product: IabProduct, onResult: (IabPurchase?) -> Unit) {
        onResult(null)
    }

    suspend fun consume(purchaseToken: String) {}

    fun acknowledge(purchaseToken: String) {}

    companion object {
        const val TYPE_SUBS = "subs"
        const val TYPE_INAPP = "inapp"
    }
}
