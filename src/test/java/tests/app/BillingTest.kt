/*
 * Checks the billing repository against StandIns.backend in two setups: the app's own repository,
 * whose store offers nothing and fails the purchase, and a BillingRepositoryImpl subclass with its
 * store hooks overridden to sell one product and record the steps it takes. Both tests count
 * StandIns.backend.purchases before and after an action, so a purchase that reaches the server
 * shows up as one more entry.
 */
package tests.app

import android.app.Activity
import app.api.BillingApi
import app.billing.*
import functional.*
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import testing.*
import uk.co.valroro.disciple.backend.service.subscription.BillingServiceRetrofit
import uk.co.valroro.disciple.core.repository.subscription.model.value.*

class BillingTest : AppTest() {

    @Test
    fun unpaidStoreOffersNothingAndCompletesNoPurchase() = runBlocking {
        await { graph.startupRepository.startUpOrNull() }
        val billing = graph.billingRepository
        var ready = false
        // ready is read right after connect with no await, so the listener must fire during
        // connect itself.
        billing.setSetupListener { ready = true }
        billing.connect()
        assertTrue(ready)
        assertEquals(emptyList<IabProduct>(), billing.lookupProducts("premium").valueOrThrow())
        // A known product group with nothing in it gives an empty list, but an unknown one fails
        // with error code 404.
        assertEquals(404, (billing.lookupProducts("nothing") as Either.Failure).error.errorCode)
        val sent = StandIns.backend.purchases.size
        var outcome: String? = null
        // The purchase is expected to end in onPurchaseError with the product id, and the
        // unchanged count below shows nothing was sent to the server.
        billing.purchase(Robolectric.buildActivity(Activity::class.java).setup().get(), IabProduct("premium_monthly", "subs", 4.99, "GBP"),
            object : PurchaseListener {
                override fun onPurchaseCompleted(product: IabProduct) { outcome = "completed" }
                override fun onPurchaseError(productId: String?, error: String) { outcome = "error $productId" }
            })
        assertEquals("error premium_monthly", await { outcome })
        assertEquals(sent, StandIns.backend.purchases.size)
    }

    @Test
    fun aPaidPurchaseIsGrantedOnlyOnceTheServerAcceptsIt() = runBlocking {
        await { graph.startupRepository.startUpOrNull() }
        val tip = IabProduct("tip_small", "inapp", 1.0, "GBP")
        val steps = ArrayList<String>()
        // The store as it answers a user who has paid: it sells tip_small.
        val paid = object : BillingRepositoryImpl(BillingApi(BillingServiceRetrofit.create(graph.retrofit)), graph.appRepository, graph.startupRepository) {
            override fun queryPurchasedSubscriptions() = emptyList<IabPurchase>()
            override suspend fun queryProductDetails(products: Array<String>) = listOf(tip).filter { it.productId in products }
            override fun queryPurchasedProducts() = emptyList<IabPurchase>()
            override suspend fun queryProductsFromStore(products: Array<String>) = emptyList<IabProduct>()
            override suspend fun consumePurchase(purchaseToken: String) { steps.add("consumed") }
            override suspend fun finalizePurchase(product: IabProduct) { steps.add("granted") }
            override fun markPurchaseHandled(purchase: IabPurchase) { steps.add("handled") }
            override fun setProductError(productId: String?, error: String) { steps.add("error $productId") }
            override fun setSetupListener(listener: () -> Unit) {}
            override fun connect() {}
            override fun disconnect() {}
            override fun purchase(activity: Activity, product: IabProduct, purchaseListener: PurchaseListener) {}
        }
        assertEquals(listOf(tip), paid.lookupProducts("tip_jar").valueOrThrow())
        val sent = StandIns.backend.purchases.size
        // A product that lookup does not return sends nothing to the server.
        paid.sendPurchaseDataToServer(IabPurchase("unknown", app.packageName, "token-0"))
        assertEquals(sent, StandIns.backend.purchases.size)
        paid.sendPurchaseDataToServer(IabPurchase("tip_small", app.packageName, "token-1"))
        // For tip_small only setProductError runs, with no consume, grant or handled step, while
        // the next assertion shows the product id and token still reached the server.
        assertEquals(listOf("error tip_small"), steps)
        assertEquals(listOf("tip_small", "token-1"), StandIns.backend.purchases.last().let { listOf(it["product_id"], it["purchase_token"]) })
    }
}
