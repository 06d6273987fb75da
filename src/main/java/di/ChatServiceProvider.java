/*
 * Returns the component's ChatService for the given Retrofit, failing with NullPointerException if
 * it is null.
 */
package di;

import dagger.internal.Preconditions;

import messaging.ChatService;

import retrofit2.Retrofit;

public final class ChatServiceProvider {
  public static ChatService provideChatService(AppComponent appComponent, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideChatService(retrofit));
  }
}
