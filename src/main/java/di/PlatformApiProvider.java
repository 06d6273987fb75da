package di;

import dagger.internal.Preconditions;

import platformapi.PlatformApi;

import qe.a_2;

import retrofit2.Retrofit;

public final class PlatformApiProvider implements a_2 {
  /**
   * Delegates to appComponent.providePlatformApi; the result passes through Preconditions.c.
   */
  public static PlatformApi providePlatformApi(AppComponent appComponent, Retrofit retrofit) {
    return Preconditions.c(appComponent.providePlatformApi(retrofit));
  }
}
