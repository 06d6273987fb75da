package app.gson.provider

import retrofit2.Retrofit

/**
 * The backend without the session: its services are created with a client that sends no token.
 */
class ApiClient(private val retrofit: Retrofit) {
    fun <T> create(service: Class<T>): T = retrofit.create(service)
}
