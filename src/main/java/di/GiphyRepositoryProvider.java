/*
 * Builds GiphyRepository from GiphyService through the component; checkNotNullFromProvides rejects
 * null with a NullPointerException.
 */
package di;

import dagger.internal.Preconditions;

import giphy.GiphyRepository;

import giphyapi.GiphyService;

public final class GiphyRepositoryProvider {
  public static GiphyRepository provideGiphyRepository(AppComponent appComponent,
      GiphyService service) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideGiphyRepository(service));
  }
}
