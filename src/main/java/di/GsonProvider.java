/*
 * Builds Gson from a GsonBuilder via the component, failing with NullPointerException on a null
 * result.
 */
package di;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.internal.Preconditions;

public final class GsonProvider {
  public static Gson provideGson(AppComponent appComponent, GsonBuilder gsonBuilder) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideGson(gsonBuilder));
  }
}
