/*
 * Builds MembersRepository from MembersService through the component; a null result throws
 * NullPointerException.
 */
package di;

import dagger.internal.Preconditions;

import app.members.MembersRepository;

import membersapi.MembersService;

public final class MembersRepositoryProvider {
  public static MembersRepository provideMembersRepository(AppComponent appComponent, MembersService apiService) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideMembersRepository(apiService));
  }
}
