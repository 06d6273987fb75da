package uk.co.valroro.domain.video;

import androidx.fragment.app.Fragment;

/**
 * Injected through {@link HiltPostVideoPlayerFragment}; the concrete screen that extends it
 * implements {@link EntryPoint}.
 */
public abstract class PostVideoPlayerFragment extends Fragment {
  public interface EntryPoint {
  }
}
