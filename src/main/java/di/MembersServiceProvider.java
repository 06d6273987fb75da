package di;

import dagger.internal.Preconditions;

import membersapi.MembersService;

import qe.a_2;

import retrofit2.Retrofit;

public final class MembersServiceProvider implements a_2 {
  /**
   * Delegates to appComponent.provideMembersService; the result passes through Preconditions.c.
   */
  public static MembersService provideMembersService(AppComponent appComponent, Retrofit retrofit) {
    return Preconditions.c(appComponent.provideMembersService(retrofit));
  }
}
