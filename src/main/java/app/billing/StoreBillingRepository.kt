package app.billing

import android.app.Activity
import app.api.BillingApi
import app.billing.store.BillingStore
import startup.StartupRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import uk.co.valroro.disciple.core.repository.app.AppRepository
import uk.co.valroro.disciple.core.repository.subscription.model.value.IabProduct
import uk.co.valroro.disciple.core.repository.subscription.model.value.IabPurchase

/**
 * Billing over the store: subscriptions are looked up as product details, one-time products from
 * the store's in-app list. A purchase the store completes is sent to the server, then consumed or
 * acknowledged, and the purchase listener is told how it ended.
 */
class StoreBillingRepository(
    billingService: BillingApi,
    appRepository: AppRepository,
    startupRepository: StartupRepository,
    private val store: BillingStore
) : BillingRepositoryImpl(billingService, appRepository, startupRepository) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var setupListener: (() -> Unit)? = null
    private var purchaseListener: PurchaseListener? = null

    override fun setSetupListener(listener: () -> Unit) {
        setupListener = listener
    }

    override fun connect() {
        store.connect {
            logPurchases()
            setupListener?.invoke()
        }
    }

    override fun disconnect() {
        store.disconnect()
    }

    override fun purchase(activity: Activity, product: IabProduct, purchaseListener: PurchaseListener) {
        this.purchaseListener = purchaseListener
        store.launchPurchase(activity, product) { purchase ->
            if (purchase == null) {
                setProductError(product.productId, "Purchase not completed")
            } else {
                scope.launch { sendPurchaseDataToServer(purchase) }
            }
        }
    }

    override fun queryPurchasedSubscriptions(): List<IabPurchase> = store.queryPurchases(BillingStore.TYPE_SUBS)

    override suspend fun queryProductDetails(products: Array<String>): List<IabProduct> =
        store.queryProductDetails(products, BillingStore.TYPE_SUBS)

    override fun queryPurchasedProducts(): List<IabPurchase> = store.queryPurchases(BillingStore.TYPE_INAPP)

    override suspend fun queryProductsFromStore(products: Array<String>): List<IabProduct> =
        store.queryProductDetails(products, BillingStore.TYPE_INAPP)

    override suspend fun consumePurchase(purchaseToken: String) {
        store.consume(purchaseToken)
    }

    /**
     * The owned lists are read again, so they hold the new purchase.
     */
    override suspend fun finalizePurchase(product: IabProduct) {
        logPurchases()
        scope.launch(Dispatchers.Main) { purchaseListener?.onPurchaseCompleted(product) }
    }

    /**
     * Acknowledging tells the store the purchase was granted, so it is not refunded.
     */
    override fun markPurchaseHandled(purchase: IabPurchase) {
        purchase.purchaseToken?.let { store.acknowledge(it) }
    }

    override fun setProductError(productId: String?, error: String) {
        scope.launch(Dispatchers.Main) { purchaseListener?.onPurchaseError(productId, error) }
    }
}
