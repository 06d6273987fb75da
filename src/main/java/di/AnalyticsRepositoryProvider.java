/*
 * Creates AnalyticsRepository from the analytics API, the app repository and the session manager
 * via the component's provide method. checkNotNullFromProvides rejects a null result with a
 * NullPointerException.
 */
package di;

import accountstate.SessionManager;

import analyticsapi.AnalyticsApi;

import dagger.internal.Preconditions;

import uk.co.valroro.disciple.core.repository.analytics.AnalyticsRepository;
import uk.co.valroro.disciple.core.repository.app.AppRepository;

public final class AnalyticsRepositoryProvider {
  public static AnalyticsRepository provideAnalyticsRepository(AppComponent appComponent,
      AnalyticsApi apiService, AppRepository appRepository, SessionManager session) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideAnalyticsRepository(apiService, appRepository, session));
  }
}
