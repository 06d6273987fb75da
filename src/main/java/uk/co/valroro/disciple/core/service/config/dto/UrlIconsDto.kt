package uk.co.valroro.disciple.core.service.config.dto

/**
 * Icon image URLs by the host they stand for.
 */
class UrlIconsDto : HashMap<String, String>()
