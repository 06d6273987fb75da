package di;

import dagger.internal.Preconditions;

import app.music.MusicAlbumRepository;

import musicapi.MusicApi;

import qe.a_2;

public final class MusicAlbumRepositoryProvider implements a_2 {
  /**
   * Delegates to appComponent.provideMusicAlbumRepository with apiService; the result passes
   * through Preconditions.c.
   */
  public static MusicAlbumRepository provideMusicAlbumRepository(AppComponent appComponent, MusicApi apiService) {
    return Preconditions.c(appComponent.provideMusicAlbumRepository(apiService));
  }
}
