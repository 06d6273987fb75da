package uk.co.valroro.disciple.core.service.subscription.dto

/**
 * The server's answer to a purchase; only its success is read.
 */
class PurchaseResponseDto
