/*
 * Declares billing operations: setup listener, connect and disconnect, product lookup by id
 * returning an error or product list, and starting an Activity-based purchase.
 */
package app.billing

import android.app.Activity
import functional.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.subscription.model.value.IabProduct

interface BillingService {

    fun setSetupListener(listener: () -> Unit)
    fun connect()
    fun disconnect()
    suspend fun lookupProducts(productId: String): Either<BasicError, List<IabProduct>>
    fun purchase(activity: Activity, product: IabProduct, purchaseListener: PurchaseListener)
}
