package uk.co.valroro.domain.settings;

/**
 * Injects the dependencies of a {@link NotificationSettingsFragment}.
 */
public interface NotificationSettingsComponent {
  /**
   * HiltNotificationSettingsFragment calls this at most once per instance, guarded by
   * injectedFlag.
   */
  void inject(NotificationSettingsFragment.EntryPoint entryPoint);
}
