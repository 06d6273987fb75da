package di;

import app.conversation.ConversationDataSource;

import conversationsapi.ConversationService;

import dagger.internal.Preconditions;

import qe.a_2;

public final class ConversationDataSourceProvider implements a_2 {
  /**
   * Wraps the conversation API in a data source through appComponent; the result passes through
   * Preconditions.c.
   */
  public static ConversationDataSource provideConversationDataSource(AppComponent appComponent,
      ConversationService conversationApi) {
    return Preconditions.c(appComponent.provideConversationDataSource(conversationApi));
  }
}
