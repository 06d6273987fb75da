package uk.co.valroro.disciple.core.repository.startup.model

/**
 * A store subscription purchase that the store holds (payment pending).
 */
data class OnHoldSubscriptions(
        val product_id: String,
        val purchase_token: String
)
