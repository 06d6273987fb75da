/*
 * Holds a product the account owns, with its total and available quantity.
 */
package uk.co.valroro.disciple.core.repository.startup.model

data class StartupOwnedProduct(
        val product_name: String,
        val quantity: Int,
        val available_quantity: Int
)
