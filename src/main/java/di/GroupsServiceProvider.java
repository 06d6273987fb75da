/*
 * Returns the component's GroupsService for the given Retrofit; a null result becomes a
 * NullPointerException.
 */
package di;

import dagger.internal.Preconditions;

import groupsapi.GroupsService;

import retrofit2.Retrofit;

public final class GroupsServiceProvider {
  public static GroupsService provideGroupsService(AppComponent appComponent, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideGroupsService(retrofit));
  }
}
