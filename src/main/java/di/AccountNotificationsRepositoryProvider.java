/*
 * Builds AccountNotificationsRepository by passing the messaging service, Gson, startup repository
 * and app repository unchanged to the component's provide method.
 * Preconditions.checkNotNullFromProvides turns a null result into a NullPointerException instead
 * of letting null reach whatever injected it.
 */
package di;

import account.notifications.AccountNotificationsRepository;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import messaging.MessagingService;

import startup.StartupRepository;

import uk.co.valroro.disciple.core.repository.app.AppRepository;

public final class AccountNotificationsRepositoryProvider {
  public static AccountNotificationsRepository provideAccountNotificationsRepository(AppComponent appComponent,
      MessagingService pubnub, Gson gson, StartupRepository startupRepository,
      AppRepository appRepository) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideAccountNotificationsRepository(pubnub, gson, startupRepository, appRepository));
  }
}
