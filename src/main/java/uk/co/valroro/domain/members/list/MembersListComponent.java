package uk.co.valroro.domain.members.list;

/**
 * inject() in HiltMembersFragment casts the generated component to this type.
 */
public interface MembersListComponent {
  void inject(MembersFragment.EntryPoint entryPoint);
}
