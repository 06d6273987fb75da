package app.gson.provider;

import com.google.gson.GsonBuilder;

import ld.ProviderUtils;

import qe.Provider;

/**
 * ApiClient provider.
 */
public final class ApiClientProvider implements Provider {

    /**
     * Both arguments reach NetworkModule.INSTANCE unchanged; this class adds no checks of its own.
     */
    public static ApiClient createApiClient(String apiBaseUrl, GsonBuilder gsonBuilder) {
        return ProviderUtils.check(NetworkModule.INSTANCE.createApiClient(apiBaseUrl, gsonBuilder));
    }
}
