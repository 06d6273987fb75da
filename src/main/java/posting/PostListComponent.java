package posting;

/**
 * Injector of a fragment-level screen; listed by di.ComponentBase.
 */
public interface PostListComponent {
}
