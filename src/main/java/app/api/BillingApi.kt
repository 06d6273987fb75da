/*
 * Wraps the suspending billing service calls so that neither throws. A result comes back as
 * Either.Right, and any Exception comes back as the Left that ApiResultFactory builds from it.
 */
package app.api

import functional.ApiResultFactory
import functional.Either
import uk.co.valroro.disciple.backend.service.subscription.BillingServiceRetrofit
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.subscription.dto.AndroidProductsResponseDto
import uk.co.valroro.disciple.core.service.subscription.dto.PurchaseRequestDto
import uk.co.valroro.disciple.core.service.subscription.dto.PurchaseResponseDto

class BillingApi(private val service: BillingServiceRetrofit) {

    /**
     * The store product ids of the server's product productName.
     */
    suspend fun lookup(productName: String): Either<BasicError, AndroidProductsResponseDto> =
        call { service.getAndroidProducts(productName) }

    suspend fun purchase(request: PurchaseRequestDto): Either<BasicError, PurchaseResponseDto> =
        call { service.purchase(request) }

    /**
     * Catches every Exception, including the CancellationException of a cancelled coroutine, while
     * Errors still propagate; lookup and purchase differ only in the request they pass here.
     */
    private suspend fun <T> call(request: suspend () -> T): Either<BasicError, T> =
        try {
            Either.Right(request())
        } catch (e: Exception) {
            ApiResultFactory.failureFrom(e)
        }
}
