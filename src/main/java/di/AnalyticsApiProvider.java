/*
 * Gets AnalyticsApi from the component for the given Retrofit, throwing NullPointerException if
 * the component returns null.
 */
package di;

import analyticsapi.AnalyticsApi;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class AnalyticsApiProvider {
  public static AnalyticsApi provideAnalyticsApi(AppComponent appComponent, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideAnalyticsApi(retrofit));
  }
}
