/*
 * Declares member injection for EventViewFragment.EntryPoint; Hilt_EventViewFragment casts its
 * component to this type.
 */
package uk.co.valroro.domain.events;

public interface EventViewComponent {
  void inject(EventViewFragment.EntryPoint entryPoint);
}
