package uk.co.valroro.domain.settings;

import androidx.fragment.app.Fragment;

/**
 * Injected through {@link HiltUserSettingsFragment}; the concrete screen that extends it
 * implements {@link EntryPoint}.
 */
public abstract class UserSettingsFragment extends Fragment {
  public interface EntryPoint {
  }
}
