/*
 * Builds MessagingService from the Application, the client factory and Gson by forwarding them to
 * the component. checkNotNullFromProvides turns a null result into a NullPointerException.
 */
package di;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import messaging.MessagingService;

import app.pubnub.PubNubClientFactory;

public final class MessagingServiceProvider {
  public static MessagingService provideMessagingService(AppComponent appComponent, Application application,
      PubNubClientFactory pubNubClientFactory, Gson gson) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideMessagingService(application, pubNubClientFactory, gson));
  }
}
