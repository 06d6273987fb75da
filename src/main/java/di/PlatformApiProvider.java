/*
 * Returns PlatformApi built on the given Retrofit by the component; a null result throws
 * NullPointerException.
 */
package di;

import dagger.internal.Preconditions;

import platformapi.PlatformApi;

import retrofit2.Retrofit;

public final class PlatformApiProvider {
  public static PlatformApi providePlatformApi(AppComponent appComponent, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(appComponent.providePlatformApi(retrofit));
  }
}
