/*
 * Returns SettingsApi built on the given Retrofit by the component, failing with
 * NullPointerException on null.
 */
package di;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import settingsapi.SettingsApi;

public final class SettingsApiProvider {
  public static SettingsApi provideSettingsApi(AppComponent appComponent, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideSettingsApi(retrofit));
  }
}
