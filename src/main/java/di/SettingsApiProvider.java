package di;

import dagger.internal.Preconditions;

import qe.a_2;

import retrofit2.Retrofit;

import settingsapi.SettingsApi;

public final class SettingsApiProvider implements a_2 {
  /**
   * Delegates to appComponent.provideSettingsApi; the result passes through Preconditions.c.
   */
  public static SettingsApi provideSettingsApi(AppComponent appComponent, Retrofit retrofit) {
    return Preconditions.c(appComponent.provideSettingsApi(retrofit));
  }
}
