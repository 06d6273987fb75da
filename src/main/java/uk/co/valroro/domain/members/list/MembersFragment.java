package uk.co.valroro.domain.members.list;

import androidx.fragment.app.Fragment;

/**
 * Injected through {@link HiltMembersFragment}; the concrete screen that extends it
 * implements {@link EntryPoint}.
 */
public abstract class MembersFragment extends Fragment {
  public interface EntryPoint {
  }
}
