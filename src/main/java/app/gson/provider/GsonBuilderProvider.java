package app.gson.provider;

import com.google.gson.GsonBuilder;

import ld.ProviderUtils;

import qe.Provider;

/**
 * GsonBuilder provider.
 */
public final class GsonBuilderProvider implements Provider {

    /**
     * Static factory: every call asks the shared NetworkModule.INSTANCE for the builder.
     */
    public static GsonBuilder createGsonBuilder() {
        return ProviderUtils.check(NetworkModule.INSTANCE.createGsonBuilder());
    }
}
