package password;

/**
 * Injector of an activity-level screen; listed by di.AppActivityBase.
 */
public interface PasswordResetComponent {
}
