package uk.co.valroro.disciple.core.service.precard

import app.sollaria.mapToEither
import uk.co.valroro.disciple.backend.service.precard.PrecardServiceRetrofit

/**
 * Asks the backend for a link's preview card; the card itself arrives on the link's messaging
 * channel.
 */
class PrecardServiceImpl(private val retrofit: PrecardServiceRetrofit) : PrecardService {
    override fun getLinkPreview(link: String) =
        retrofit.getLinkPreview(emptyList<Any>(), link).mapToEither()
}
