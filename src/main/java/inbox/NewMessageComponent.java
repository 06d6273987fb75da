package inbox;

/**
 * Injector of an activity-level screen; listed by di.AppActivityBase.
 */
public interface NewMessageComponent {
}
