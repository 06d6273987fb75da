/*
 * Asks the component for GiphyService on the given Retrofit; a null return throws
 * NullPointerException.
 */
package di;

import dagger.internal.Preconditions;

import giphyapi.GiphyService;

import retrofit2.Retrofit;

public final class GiphyServiceProvider {
  public static GiphyService provideGiphyService(AppComponent appComponent, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideGiphyService(retrofit));
  }
}
