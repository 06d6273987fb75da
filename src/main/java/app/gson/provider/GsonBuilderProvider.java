/*
 * Gets a GsonBuilder from the NetworkModule singleton and throws NullPointerException if the
 * module returns null.
 */
package app.gson.provider;

import com.google.gson.GsonBuilder;

import dagger.internal.Preconditions;

/**
 * GsonBuilder provider.
 */
public final class GsonBuilderProvider {

    public static GsonBuilder createGsonBuilder() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createGsonBuilder());
    }
}
