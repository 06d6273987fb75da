package app.gson.provider;

import com.google.gson.Gson;

import ld.ProviderUtils;

import qe.Provider;

import sg.ApiSession;

import vf.ServiceConfig;

/**
 * ApiSession provider.
 */
public final class ApiSessionProvider implements Provider {

    /**
     * Takes a built Gson, unlike createApiClient, which takes a GsonBuilder; arguments are
     * forwarded unchanged.
     */
    public static ApiSession createApiSession(String apiBaseUrl, ServiceConfig config, Gson gson) {
        return ProviderUtils.check(NetworkModule.INSTANCE.createApiSession(apiBaseUrl, config, gson));
    }
}
