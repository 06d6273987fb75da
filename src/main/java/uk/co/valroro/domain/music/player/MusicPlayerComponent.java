package uk.co.valroro.domain.music.player;

/**
 * Injects the dependencies of a {@link MusicPlayerActivity}.
 */
public interface MusicPlayerComponent {
  /**
   * HiltMusicPlayerActivity calls this at most once per instance, guarded by its injected flag.
   */
  void inject(MusicPlayerActivity.EntryPoint entryPoint);
}
