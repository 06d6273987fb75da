package uk.co.valroro.domain.wall.account;

/**
 * Injector of a fragment-level screen; listed by di.ComponentBase.
 */
public interface AccountWallComponent {
}
