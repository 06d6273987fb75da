package di;

import dagger.internal.Preconditions;

import messaging.ChatService;

import qe.a_2;

import retrofit2.Retrofit;

public final class ChatServiceProvider implements a_2 {
  /**
   * Delegates to appComponent.provideChatService; the result passes through Preconditions.c.
   */
  public static ChatService provideChatService(AppComponent appComponent, Retrofit retrofit) {
    return Preconditions.c(appComponent.provideChatService(retrofit));
  }
}
