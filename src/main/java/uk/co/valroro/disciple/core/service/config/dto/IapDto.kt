/*
 * Holds the product ids the configuration marks as consumable; isConsumable is an exact match, and
 * false when the list is empty.
 */
package uk.co.valroro.disciple.core.service.config.dto

import com.google.gson.annotations.SerializedName

data class IapDto(
    @SerializedName("consumable_product_ids") val consumableProductIds: List<String> = emptyList()
) {
    fun isConsumable(productId: String): Boolean = consumableProductIds.contains(productId)
}
