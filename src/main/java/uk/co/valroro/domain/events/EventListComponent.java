/*
 * Declares member injection for EventListFragment.EntryPoint; Hilt_EventListFragment casts its
 * component to this type.
 */
package uk.co.valroro.domain.events;

public interface EventListComponent {
  void inject(EventListFragment.EntryPoint entryPoint);
}
