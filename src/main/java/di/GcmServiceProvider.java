/*
 * Gets GcmService from the component for the given Retrofit, failing with NullPointerException on
 * null.
 */
package di;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import uk.co.valroro.disciple.core.service.gcm.GcmService;

public final class GcmServiceProvider {
  public static GcmService provideGcmService(AppComponent appComponent, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideGcmService(retrofit));
  }
}
