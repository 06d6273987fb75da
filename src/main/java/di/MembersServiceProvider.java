/*
 * Returns MembersService created on the given Retrofit by the component; null becomes a
 * NullPointerException.
 */
package di;

import dagger.internal.Preconditions;

import membersapi.MembersService;

import retrofit2.Retrofit;

public final class MembersServiceProvider {
  public static MembersService provideMembersService(AppComponent appComponent, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideMembersService(retrofit));
  }
}
