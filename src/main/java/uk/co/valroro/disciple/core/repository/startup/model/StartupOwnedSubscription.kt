/*
 * Holds an owned subscription with its start and expiry timestamps as strings, and checks whether
 * it is still unexpired.
 */
package uk.co.valroro.disciple.core.repository.startup.model

import org.joda.time.format.DateTimeFormat

data class StartupOwnedSubscription(
        val subscription_name: String,
        val started_at: String,
        val expires_at: String
) {
    val isValid: Boolean
        get() {
            val millis = System.currentTimeMillis()
            // expires_at must match this pattern, with six fractional digits and an offset, or
            // parsing throws. The subscription counts as valid only while its expiry is strictly
            // later than now.
            val expirationDate =
                    DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ").withOffsetParsed().parseDateTime(expires_at)
            return expirationDate.millis - millis > 0
        }
}
