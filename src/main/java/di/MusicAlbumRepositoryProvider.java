/*
 * Creates MusicAlbumRepository from MusicApi through the component's provide method, throwing
 * NullPointerException if it is null.
 */
package di;

import dagger.internal.Preconditions;

import app.music.MusicAlbumRepository;

import musicapi.MusicApi;

public final class MusicAlbumRepositoryProvider {
  public static MusicAlbumRepository provideMusicAlbumRepository(AppComponent appComponent, MusicApi apiService) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideMusicAlbumRepository(apiService));
  }
}
