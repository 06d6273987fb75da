package di;

import analyticsapi.AnalyticsApi;

import dagger.internal.Preconditions;

import qe.a_2;

import retrofit2.Retrofit;

public final class AnalyticsApiProvider implements a_2 {
  /**
   * Delegates to appComponent.provideAnalyticsApi; the result passes through Preconditions.c.
   */
  public static AnalyticsApi provideAnalyticsApi(AppComponent appComponent, Retrofit retrofit) {
    return Preconditions.c(appComponent.provideAnalyticsApi(retrofit));
  }
}
