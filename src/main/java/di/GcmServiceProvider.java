package di;

import dagger.internal.Preconditions;

import qe.a_2;

import retrofit2.Retrofit;

import uk.co.valroro.disciple.core.service.gcm.GcmService;

public final class GcmServiceProvider implements a_2 {
  /**
   * Delegates to appComponent.provideGcmService; the result passes through Preconditions.c.
   */
  public static GcmService provideGcmService(AppComponent appComponent, Retrofit retrofit) {
    return Preconditions.c(appComponent.provideGcmService(retrofit));
  }
}
