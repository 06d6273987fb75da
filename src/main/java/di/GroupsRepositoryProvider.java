/*
 * Turns GroupsService into GroupsRepository via the component's provide method, throwing
 * NullPointerException if null comes back.
 */
package di;

import dagger.internal.Preconditions;

import groups.GroupsRepository;

import groupsapi.GroupsService;

public final class GroupsRepositoryProvider {
  public static GroupsRepository provideGroupsRepository(AppComponent appComponent,
      GroupsService service) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideGroupsRepository(service));
  }
}
