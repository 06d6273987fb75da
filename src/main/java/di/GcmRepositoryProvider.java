/*
 * Wraps GcmService into GcmRepository through the component's provide method; a null result throws
 * NullPointerException.
 */
package di;

import dagger.internal.Preconditions;

import uk.co.valroro.disciple.core.repository.gcm.GcmRepository;
import uk.co.valroro.disciple.core.service.gcm.GcmService;

public final class GcmRepositoryProvider {
  public static GcmRepository provideGcmRepository(AppComponent appComponent, GcmService service) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideGcmRepository(service));
  }
}
