package uk.co.valroro.domain.wall.addpost;

/**
 * Injector of a fragment-level screen; listed by di.ComponentBase.
 */
public interface AddPostComponent {
}
