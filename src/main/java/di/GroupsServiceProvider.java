package di;

import dagger.internal.Preconditions;

import groupsapi.GroupsService;

import qe.a_2;

import retrofit2.Retrofit;

public final class GroupsServiceProvider implements a_2 {
  /**
   * Delegates to appComponent.provideGroupsService; the result passes through Preconditions.c.
   */
  public static GroupsService provideGroupsService(AppComponent appComponent, Retrofit retrofit) {
    return Preconditions.c(appComponent.provideGroupsService(retrofit));
  }
}
