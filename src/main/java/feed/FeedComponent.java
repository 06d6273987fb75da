package feed;

/**
 * Injector of a fragment-level screen; listed by di.ComponentBase.
 */
public interface FeedComponent {
}
