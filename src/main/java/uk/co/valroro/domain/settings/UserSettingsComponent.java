package uk.co.valroro.domain.settings;

/**
 * Injects the dependencies of a {@link UserSettingsFragment}.
 */
public interface UserSettingsComponent {
  /**
   * HiltUserSettingsFragment calls this at most once per instance, guarded by injectedFlag.
   */
  void inject(UserSettingsFragment.EntryPoint entryPoint);
}
