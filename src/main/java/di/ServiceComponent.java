package di;

import app.music.MusicAlbumRepository;

import debug.DebugFlags;
import debug.DebugSettings;

import music.MusicCatalog;

/**
 * Makes the service-level objects for the provider classes.
 */
public class ServiceComponent {

  public DebugSettings provideDebugSettings(DebugFlags debugFlags) {
    return new DebugSettings(debugFlags);
  }

  public MusicCatalog provideMusicCatalog(MusicAlbumRepository repository) {
    return new MusicCatalog(repository);
  }

  /**
   * No caller says what this string is for; it stays empty.
   */
  public String provideString() {
    return "";
  }
}
