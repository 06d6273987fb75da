package uk.co.valroro.disciple.core.service.subscription.dto

/**
 * The answer of getOwnedProducts; no field of it is read.
 */
class OwnedProductsDto
