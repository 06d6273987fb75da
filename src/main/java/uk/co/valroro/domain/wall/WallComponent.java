package uk.co.valroro.domain.wall;

/**
 * Injector of a fragment-level screen; listed by di.ComponentBase.
 */
public interface WallComponent {
}
