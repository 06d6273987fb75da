package app.gson.provider

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import converter.GsonConverterFactory
import java.io.InputStreamReader
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import service.ConfigInput
import uk.co.valroro.disciple.core.service.config.dto.JsonConfigurationDto

/**
 * The network set-up: Gson, the OkHttp client and the Retrofit instances the services are created
 * from.
 */
object NetworkModule {
    /** System property that points the app at another backend, for example one on this machine. */
    const val API_BASE_URL_PROPERTY = "app.api.base.url"

    /**
     * The backend's base URL: the system property when set, else api_base_url of the app's local
     * settings.
     */
    fun apiBaseUrl(input: ConfigInput): String = System.getProperty(API_BASE_URL_PROPERTY)
        ?: InputStreamReader(input.inputStream(), "UTF-8").use { Gson().fromJson(it, JsonConfigurationDto::class.java) }.apiBaseUrl

    fun createGsonBuilder(): GsonBuilder = GsonBuilder()

    fun createApiClient(apiBaseUrl: String, gsonBuilder: GsonBuilder): ApiClient =
        ApiClient(createApiSession(apiBaseUrl, OkHttpClient(), gsonBuilder.create()))

    fun createApiSession(apiBaseUrl: String, client: OkHttpClient, gson: Gson): Retrofit = Retrofit.Builder()
        .baseUrl(apiBaseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    /**
     * Every request carries the session's token, read when the request is made.
     */
    fun createServiceConfig(src: ConfigSource): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val token = src.localDataStorage.token
            val request = if (token.isNullOrEmpty()) chain.request()
            else chain.request().newBuilder().header("Authorization", "Bearer $token").build()
            chain.proceed(request)
        }
        .build()
}
