/*
 * Holds only the account's id, as a single-field data class.
 */
package uk.co.valroro.disciple.core.kernel.model.entity

data class Account(
    val id: String
)
