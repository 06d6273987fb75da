package uk.co.valroro.disciple.core.repository.precard;

import com.google.gson.Gson;

import qe.a_2;

import tl.b_2;

import uk.co.valroro.disciple.core.repository.app.AppRepository;
import uk.co.valroro.disciple.core.service.precard.PrecardService;

/**
 * Builds a PreviewCardRepository from four providers. Nothing is cached, so each get() yields a
 * new repository.
 */
public final class PreviewCardRepository_Factory implements a_2<PreviewCardRepository> {
  private final a_2<Gson> gsonProvider;

  private final a_2<AppRepository> appRepositoryProvider;

  private final a_2<b_2> messagingServiceProvider;

  private final a_2<PrecardService> precardServiceProvider;

  public PreviewCardRepository_Factory(a_2<Gson> gsonProvider,
      a_2<AppRepository> appRepositoryProvider,
      a_2<b_2> messagingServiceProvider,
      a_2<PrecardService> precardServiceProvider) {
    this.gsonProvider = gsonProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.messagingServiceProvider = messagingServiceProvider;
    this.precardServiceProvider = precardServiceProvider;
  }

  @Override
  public PreviewCardRepository get() {
    // Every provider is asked again on each call, in constructor parameter order.
    return newInstance(gsonProvider.get(), appRepositoryProvider.get(), messagingServiceProvider.get(), precardServiceProvider.get());
  }

  /**
   * Each call returns a new factory that holds only the given providers.
   */
  public static PreviewCardRepository_Factory create(a_2<Gson> gsonProvider,
      a_2<AppRepository> appRepositoryProvider,
      a_2<b_2> messagingServiceProvider,
      a_2<PrecardService> precardServiceProvider) {
    return new PreviewCardRepository_Factory(gsonProvider, appRepositoryProvider, messagingServiceProvider, precardServiceProvider);
  }

  /**
   * Static path for callers that already hold the dependencies, bypassing the providers.
   */
  public static PreviewCardRepository newInstance(Gson gson, AppRepository appRepository,
      b_2 messagingService, PrecardService precardService) {
    return new PreviewCardRepository(gson, appRepository, messagingService, precardService);
  }
}
