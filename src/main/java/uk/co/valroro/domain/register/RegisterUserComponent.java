package uk.co.valroro.domain.register;

/**
 * Injects the dependencies of a {@link RegisterUserActivity}.
 */
public interface RegisterUserComponent {
  /**
   * HiltRegisterUserActivity calls this at most once per instance, guarded by its injected flag.
   */
  void inject(RegisterUserActivity.EntryPoint entryPoint);
}
