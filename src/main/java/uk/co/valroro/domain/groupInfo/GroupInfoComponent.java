package uk.co.valroro.domain.groupInfo;

/**
 * Injector of a fragment-level screen; listed by di.ComponentBase.
 */
public interface GroupInfoComponent {
}
