package uk.co.valroro.domain.settings;

import androidx.fragment.app.Fragment;

/**
 * Injected through {@link HiltNotificationSettingsFragment}; the concrete screen that extends it
 * implements {@link EntryPoint}.
 */
public abstract class NotificationSettingsFragment extends Fragment {
  public interface EntryPoint {
  }
}
