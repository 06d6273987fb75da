package uk.co.valroro.disciple.core.service.config.dto

import javax.inject.Qualifier

/**
 * Qualifies the app's version code (an Int).
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class VersionCode
