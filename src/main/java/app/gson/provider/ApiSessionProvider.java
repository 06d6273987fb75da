/*
 * Builds a Retrofit instance from a base URL, an HTTP client and a Gson, through the NetworkModule
 * singleton.
 */
package app.gson.provider;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import okhttp3.OkHttpClient;

/**
 * ApiSession provider.
 */
public final class ApiSessionProvider {

    public static Retrofit createApiSession(String apiBaseUrl, OkHttpClient client, Gson gson) {
        // The arguments pass through unchecked; only a null result throws.
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createApiSession(apiBaseUrl, client, gson));
    }
}
