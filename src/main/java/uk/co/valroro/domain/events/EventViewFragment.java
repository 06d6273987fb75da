package uk.co.valroro.domain.events;

import androidx.fragment.app.Fragment;

/**
 * Injected through {@link Hilt_EventViewFragment}; the concrete screen that extends it
 * implements {@link EntryPoint}.
 */
public abstract class EventViewFragment extends Fragment {
  public interface EntryPoint {
  }
}
