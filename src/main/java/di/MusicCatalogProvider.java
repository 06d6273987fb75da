/*
 * Asks ServiceComponent for a MusicCatalog backed by the MusicAlbumRepository, raising
 * NullPointerException on a null result.
 */
package di;

import dagger.internal.Preconditions;

import music.MusicCatalog;

import app.music.MusicAlbumRepository;

public final class MusicCatalogProvider {
  public static MusicCatalog provideMusicCatalog(ServiceComponent serviceComponent, MusicAlbumRepository repository) {
    return Preconditions.checkNotNullFromProvides(serviceComponent.provideMusicCatalog(repository));
  }
}
