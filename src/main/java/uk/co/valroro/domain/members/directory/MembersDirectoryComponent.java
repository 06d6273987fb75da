package uk.co.valroro.domain.members.directory;

/**
 * Injector of a fragment-level screen; listed by di.ComponentBase.
 */
public interface MembersDirectoryComponent {
}
