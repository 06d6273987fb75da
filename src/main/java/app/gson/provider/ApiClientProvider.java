/*
 * Static entry point that hands ApiClient creation to the NetworkModule singleton.
 */
package app.gson.provider;

import com.google.gson.GsonBuilder;

import dagger.internal.Preconditions;

/**
 * ApiClient provider.
 */
public final class ApiClientProvider {

    public static ApiClient createApiClient(String apiBaseUrl, GsonBuilder gsonBuilder) {
        // A null module result throws NullPointerException instead of being returned.
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createApiClient(apiBaseUrl, gsonBuilder));
    }
}
