/*
 * Creates PostUploadTracker from the event bus, messaging service and app repository via the
 * component. checkNotNullFromProvides turns a null result into a NullPointerException.
 */
package di;

import bus.EventBus;

import dagger.internal.Preconditions;

import messaging.MessagingService;

import posts.PostUploadTracker;

import uk.co.valroro.disciple.core.repository.app.AppRepository;

public final class PostUploadTrackerProvider {
  public static PostUploadTracker providePostUploadTracker(AppComponent appComponent,
      EventBus eventBus, MessagingService pubnub, AppRepository appRepository) {
    return Preconditions.checkNotNullFromProvides(appComponent.providePostUploadTracker(eventBus, pubnub, appRepository));
  }
}
