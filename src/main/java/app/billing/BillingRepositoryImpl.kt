/*
 * Asks the billing backend which product ids belong to a product, then turns those ids into
 * product details through two abstract store queries. After a purchase, it sends the purchase to
 * the backend. On success it consumes the purchase when the app marks it consumable, finalizes it,
 * and marks it handled on the main thread. Subclasses supply every store-facing operation, and the
 * two purchase lists are refreshed only by logPurchases.
 */
package app.billing

import app.api.BillingApi
import functional.Either
import functional.mapSuspend
import app.log.Logger
import startup.StartupRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.app.AppRepository
import uk.co.valroro.disciple.core.repository.subscription.model.value.IabProduct
import uk.co.valroro.disciple.core.repository.subscription.model.value.IabPurchase
import uk.co.valroro.disciple.core.service.subscription.dto.AndroidProductsResponseDto
import uk.co.valroro.disciple.core.service.subscription.dto.PurchaseRequestDto

abstract class BillingRepositoryImpl(
    private val billingService: BillingApi,
    val appRepository: AppRepository,
    private val startupRepository: StartupRepository
) : BillingService {
    /**
     * Both lists are cleared and refilled by logPurchases and are read here only for its trace
     * output.
     */
    private val purchasedSubscriptions = mutableListOf<IabPurchase>()
    private val purchasedProducts = mutableListOf<IabPurchase>()

    override suspend fun lookupProducts(productId: String): Either<BasicError, List<IabProduct>> = lookupIapsForProduct(productId)

    private suspend fun lookupIapsForProduct(productId: String): Either<BasicError, List<IabProduct>> {

        Logger.logWarn("TEST_NEW_LIB_BillingRepository", "LOOKUP START")

        // The lambda reads the response's product ids, using an empty array when the response is
        // null, and returns the combined details from listAll wrapped as Right.
        val result = billingService.lookup(productId).mapSuspend<AndroidProductsResponseDto, BasicError, List<IabProduct>> {
            val products = it?.productsIdsArray() ?: emptyArray()
            val all = listAll(products)

            Either.Right(all)
        }

        // This log line runs after the call whatever the result, so it also appears when the
        // lookup returned Left.
        Logger.logWarn("TEST_NEW_LIB_BillingRepository", "LOOKUP SUCCESS")
        return result
    }

    suspend fun findProduct(purchase: IabPurchase): IabProduct? {
        // A null productId becomes an empty id, so both queries still run instead of returning
        // early.
        val productId = purchase.productId ?: ""

        val products = mutableListOf<IabProduct>()
        // Details-query results are added before store-query results, so firstOrNull prefers them
        // and returns null only when both lists are empty.
        products.addAll(queryProductDetails(arrayOf(productId)))
        products.addAll(queryProductsFromStore(arrayOf(productId)))
        return products.firstOrNull()
    }

    fun logPurchases() {
        purchasedSubscriptions.apply {
            clear()
            addAll(queryPurchasedSubscriptions())
        }
        purchasedProducts.apply {
            clear()
            addAll(queryPurchasedProducts())
        }
        Logger.logTrace("TEST_NEW_LIB_BillingRepository", "Current purchased sub: " + purchasedSubscriptions.joinToString(", ") { it.productId ?: "" })
        Logger.logTrace("TEST_NEW_LIB_BillingRepository", "Current purchased prod: " + purchasedProducts.joinToString(", ") { it.productId ?: "" })
    }

    /**
     * The order matches findProduct, and products returned by both queries appear twice.
     */
    suspend fun listAll(ids: Array<String>): List<IabProduct> {
        return mutableListOf<IabProduct>().apply {
            addAll(queryProductDetails(ids))
            addAll(queryProductsFromStore(ids))
        }
    }

    suspend fun sendPurchaseDataToServer(purchase: IabPurchase) {
        val product = findProduct(purchase)

        // Without a product, nothing is sent, consumed or finalized.
        if (product == null) {
            Logger.logError("TEST_NEW_LIB_BillingRepository", "Unable to find product for purchase")
            return
        }

        Logger.logTrace("TEST_NEW_LIB_BillingRepository", "Send purchased data  ${purchase.packageName} ${purchase.productId} ${product.realPriceValue} ${product.priceCurrencyCode}")

        // The !! operators throw before any network call if the package name, product type or
        // token is null.
        val dto = PurchaseRequestDto.createRequest(
            packageName = purchase.packageName!!,
            productType = product.type!!,
            productId = product.productId,
            purchaseToken = purchase.purchaseToken!!
        )

        val apiResp = billingService.purchase(dto)
        Logger.logTrace("TEST_NEW_LIB_BillingRepository", "Send purchased data finish, success: ${apiResp.isRight()}")

        // On the Left branch the error message is stored against the product; on the Right branch
        // consume, finalize and mark-handled run in that order.
        apiResp.fold(
            { error ->
                setProductError(
                    product.productId, "Error buying product ${error.errorMessage}"
                )

                Logger.logError("TEST_NEW_LIB_BillingRepository", "Unable to send purchase data to server ${error.errorMessage}", error.exception)
            },
            {
                // backend notify success
                Logger.logWarn("TEST_NEW_LIB_BillingRepository", "Backend notify success")

                // Only ids the app flags as consumable are consumed; any other purchase is only
                // finalized.
                if (appRepository.iap().isConsumable(product.productId!!)) {
                    consumePurchase(purchase.purchaseToken!!)
                }

                finalizePurchase(product)

                Logger.logError("TEST_NEW_LIB_BillingRepository", "Purchase HTTP success")

                // markPurchaseHandled is not suspending and runs on the main dispatcher only after
                // consumption and finalization complete.
                withContext(Dispatchers.Main) {
                    markPurchaseHandled(purchase)
                }
            }
        )
    }

    /**
     * The two purchase queries are synchronous and used by logPurchases, while the two product
     * queries suspend and feed findProduct and listAll.
     */
    abstract fun queryPurchasedSubscriptions(): List<IabPurchase>
    abstract suspend fun queryProductDetails(products: Array<String>): List<IabProduct>
    abstract fun queryPurchasedProducts(): List<IabPurchase>
    abstract suspend fun queryProductsFromStore(products: Array<String>): List<IabProduct>
    abstract suspend fun consumePurchase(purchaseToken: String)
    abstract suspend fun finalizePurchase(product: IabProduct)
    abstract fun markPurchaseHandled(purchase: IabPurchase)
    abstract fun setProductError(productId: String?, error: String)

    companion object {}
}
