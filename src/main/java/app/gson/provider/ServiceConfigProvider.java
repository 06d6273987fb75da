package app.gson.provider;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * ServiceConfig provider.
 */
public final class ServiceConfigProvider {

    /**
     * Only the module's result goes through Preconditions.checkNotNullFromProvides; src is forwarded as given.
     */
    public static OkHttpClient createServiceConfig(ConfigSource src) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createServiceConfig(src));
    }
}
