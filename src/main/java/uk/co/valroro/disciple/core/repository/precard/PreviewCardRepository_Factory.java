/*
 * Builds PreviewCardRepository objects for Dagger from four providers: a Gson, an AppRepository, a
 * MessagingService and a PrecardService. The instance method get() pulls one value from each
 * provider and passes them to the static newInstance(). The container can also call newInstance()
 * directly when it already holds the dependencies. create() is the static entry point that wires
 * the providers in.
 */
package uk.co.valroro.disciple.core.repository.precard;

import com.google.gson.Gson;

import javax.inject.Provider;

import messaging.MessagingService;

import uk.co.valroro.disciple.core.repository.app.AppRepository;
import uk.co.valroro.disciple.core.service.precard.PrecardService;

public final class PreviewCardRepository_Factory implements Provider<PreviewCardRepository> {
  /**
   * Held rather than resolved here, so every get() call asks each provider again.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<MessagingService> messagingServiceProvider;

  private final Provider<PrecardService> precardServiceProvider;

  public PreviewCardRepository_Factory(Provider<Gson> gsonProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<MessagingService> messagingServiceProvider,
      Provider<PrecardService> precardServiceProvider) {
    this.gsonProvider = gsonProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.messagingServiceProvider = messagingServiceProvider;
    this.precardServiceProvider = precardServiceProvider;
  }

  @Override
  public PreviewCardRepository get() {
    // Arguments follow the constructor's order, and each call returns a new repository.
    return newInstance(gsonProvider.get(), appRepositoryProvider.get(), messagingServiceProvider.get(), precardServiceProvider.get());
  }

  public static PreviewCardRepository_Factory create(Provider<Gson> gsonProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<MessagingService> messagingServiceProvider,
      Provider<PrecardService> precardServiceProvider) {
    return new PreviewCardRepository_Factory(gsonProvider, appRepositoryProvider, messagingServiceProvider, precardServiceProvider);
  }

  public static PreviewCardRepository newInstance(Gson gson, AppRepository appRepository,
      MessagingService messagingService, PrecardService precardService) {
    return new PreviewCardRepository(gson, appRepository, messagingService, precardService);
  }
}
