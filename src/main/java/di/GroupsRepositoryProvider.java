package di;

import dagger.internal.Preconditions;

import groups.GroupsRepository;

import groupsapi.GroupsService;

import qe.a_2;

public final class GroupsRepositoryProvider implements a_2 {
  /**
   * Delegates to appComponent.provideGroupsRepository with the service; the result passes through
   * Preconditions.c.
   */
  public static GroupsRepository provideGroupsRepository(AppComponent appComponent,
      GroupsService service) {
    return Preconditions.c(appComponent.provideGroupsRepository(service));
  }
}
