/*
 * Declares member injection for EditAccountActivity.EntryPoint; Hilt_EditAccountActivity casts its
 * component to this type.
 */
package uk.co.valroro.domain.account;

public interface EditAccountComponent {
  void inject(EditAccountActivity.EntryPoint entryPoint);
}
