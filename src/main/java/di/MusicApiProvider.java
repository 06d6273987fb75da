package di;

import dagger.internal.Preconditions;

import musicapi.MusicApi;

import qe.a_2;

import retrofit2.Retrofit;

public final class MusicApiProvider implements a_2 {
  /**
   * Delegates to appComponent.provideMusicApi; the result passes through Preconditions.c.
   */
  public static MusicApi provideMusicApi(AppComponent appComponent, Retrofit retrofit) {
    return Preconditions.c(appComponent.provideMusicApi(retrofit));
  }
}
