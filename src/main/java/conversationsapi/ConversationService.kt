/*
 * Holds the conversations endpoints object, made once per instance from the Retrofit passed in.
 */
package conversationsapi

import retrofit2.Retrofit
import uk.co.valroro.disciple.backend.service.conversation.ConversationServiceRetrofit

/**
 * The conversations API.
 */
class ConversationService(retrofit: Retrofit) {
    val api: ConversationServiceRetrofit = ConversationServiceRetrofit.create(retrofit)
}
