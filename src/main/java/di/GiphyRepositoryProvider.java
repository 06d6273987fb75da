package di;

import dagger.internal.Preconditions;

import giphy.GiphyRepository;

import giphyapi.GiphyService;

import qe.a_2;

public final class GiphyRepositoryProvider implements a_2 {
  /**
   * Delegates to appComponent.provideGiphyRepository; the result passes through Preconditions.c.
   */
  public static GiphyRepository provideGiphyRepository(AppComponent appComponent,
      GiphyService service) {
    return Preconditions.c(appComponent.provideGiphyRepository(service));
  }
}
