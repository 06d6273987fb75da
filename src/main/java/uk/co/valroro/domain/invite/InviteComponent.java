package uk.co.valroro.domain.invite;

/**
 * Injector of a fragment-level screen; listed by di.ComponentBase.
 */
public interface InviteComponent {
}
