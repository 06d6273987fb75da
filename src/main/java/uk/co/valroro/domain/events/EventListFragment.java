package uk.co.valroro.domain.events;

import androidx.fragment.app.Fragment;

/**
 * Injected through {@link Hilt_EventListFragment}; the concrete screen that extends it
 * implements {@link EntryPoint}.
 */
public abstract class EventListFragment extends Fragment {
  public interface EntryPoint {
  }
}
