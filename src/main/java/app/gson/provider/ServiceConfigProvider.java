package app.gson.provider;

import ld.ProviderUtils;

import qe.Provider;

import vf.ServiceConfig;

/**
 * ServiceConfig provider.
 */
public final class ServiceConfigProvider implements Provider {

    /**
     * Only the module's result goes through ProviderUtils.check; src is forwarded as given.
     */
    public static ServiceConfig createServiceConfig(ConfigSource src) {
        return ProviderUtils.check(NetworkModule.INSTANCE.createServiceConfig(src));
    }
}
