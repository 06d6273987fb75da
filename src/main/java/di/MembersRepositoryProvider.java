package di;

import dagger.internal.Preconditions;

import members.MembersRepository;

import membersapi.MembersService;

import qe.a_2;

public final class MembersRepositoryProvider implements a_2 {
  /**
   * Delegates to appComponent.provideMembersRepository with apiService; the result passes through
   * Preconditions.c.
   */
  public static MembersRepository provideMembersRepository(AppComponent appComponent, MembersService apiService) {
    return Preconditions.c(appComponent.provideMembersRepository(apiService));
  }
}
