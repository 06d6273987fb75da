package app.gson.provider;

import android.app.Application;

import ld.ProviderUtils;

import qe.Provider;

/**
 * Token provider.
 */
public final class TokenProvider implements Provider {

    /**
     * Reads through TokenModule.INSTANCE, not NetworkModule, before ProviderUtils.check sees the
     * result.
     */
    public static String getStoredToken(Application application) {
        return ProviderUtils.check(TokenModule.INSTANCE.getStoredToken(application));
    }
}
