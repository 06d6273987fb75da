package app.gson.provider;

import android.app.Application;

import dagger.internal.Preconditions;

/**
 * Token provider.
 */
public final class TokenProvider {

    /**
     * Reads through TokenModule.INSTANCE, not NetworkModule, before Preconditions.checkNotNullFromProvides sees the
     * result.
     */
    public static String getStoredToken(Application application) {
        return Preconditions.checkNotNullFromProvides(TokenModule.INSTANCE.getStoredToken(application));
    }
}
