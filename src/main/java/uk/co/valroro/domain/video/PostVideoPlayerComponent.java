package uk.co.valroro.domain.video;

/**
 * Injects the dependencies of a {@link PostVideoPlayerFragment}.
 */
public interface PostVideoPlayerComponent {
  /**
   * HiltPostVideoPlayerFragment calls this at most once per instance, guarded by injectedFlag.
   */
  void inject(PostVideoPlayerFragment.EntryPoint entryPoint);
}
