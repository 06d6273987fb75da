package di;

import conversationsapi.ConversationService;

import dagger.internal.Preconditions;

import qe.a_2;

import retrofit2.Retrofit;

public final class ConversationServiceProvider implements a_2 {
  /**
   * Delegates to appComponent.provideConversationService with retrofit; the result passes through
   * Preconditions.c.
   */
  public static ConversationService provideConversationService(AppComponent appComponent, Retrofit retrofit) {
    return Preconditions.c(appComponent.provideConversationService(retrofit));
  }
}
