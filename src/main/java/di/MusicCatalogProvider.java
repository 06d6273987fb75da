package di;

import dagger.internal.Preconditions;

import music.MusicCatalog;

import app.music.MusicAlbumRepository;

import qe.a_2;

public final class MusicCatalogProvider implements a_2 {
  /**
   * Uses ServiceComponent with the album repository; the result passes through Preconditions.c.
   */
  public static MusicCatalog provideMusicCatalog(ServiceComponent serviceComponent, MusicAlbumRepository repository) {
    return Preconditions.c(serviceComponent.provideMusicCatalog(repository));
  }
}
