package di;

import dagger.internal.Preconditions;

import qe.a_2;

import uk.co.valroro.disciple.core.repository.gcm.GcmRepository;
import uk.co.valroro.disciple.core.service.gcm.GcmService;

public final class GcmRepositoryProvider implements a_2 {
  /**
   * Obtains the repository from appComponent using the service; the result passes through
   * Preconditions.c.
   */
  public static GcmRepository provideGcmRepository(AppComponent appComponent, GcmService service) {
    return Preconditions.c(appComponent.provideGcmRepository(service));
  }
}
