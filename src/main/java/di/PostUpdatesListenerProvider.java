/*
 * Builds PostUpdatesListener from the messaging service and the app repository through the
 * component's provide method. A null result throws NullPointerException.
 */
package di;

import dagger.internal.Preconditions;

import messaging.MessagingService;

import posts.PostUpdatesListener;

import uk.co.valroro.disciple.core.repository.app.AppRepository;

public final class PostUpdatesListenerProvider {
  public static PostUpdatesListener providePostUpdatesListener(AppComponent appComponent, MessagingService pubnub,
      AppRepository appRepository) {
    return Preconditions.checkNotNullFromProvides(appComponent.providePostUpdatesListener(pubnub, appRepository));
  }
}
