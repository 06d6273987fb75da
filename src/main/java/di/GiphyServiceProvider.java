package di;

import dagger.internal.Preconditions;

import giphyapi.GiphyService;

import qe.a_2;

import retrofit2.Retrofit;

public final class GiphyServiceProvider implements a_2 {
  /**
   * Delegates to appComponent.provideGiphyService; the result passes through Preconditions.c.
   */
  public static GiphyService provideGiphyService(AppComponent appComponent, Retrofit retrofit) {
    return Preconditions.c(appComponent.provideGiphyService(retrofit));
  }
}
