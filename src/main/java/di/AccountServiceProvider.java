/*
 * Obtains AccountService from the component's provide method using the given Retrofit; a null
 * result raises a NullPointerException.
 */
package di;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import uk.co.valroro.disciple.core.service.account.AccountService;

public final class AccountServiceProvider {
  public static AccountService provideAccountService(AppComponent appComponent,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideAccountService(retrofit));
  }
}
