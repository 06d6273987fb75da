/*
 * Produces ConversationDataSource from a ConversationService via the component's provide method;
 * checkNotNullFromProvides throws NullPointerException if the component returns null.
 */
package di;

import app.conversation.ConversationDataSource;

import conversationsapi.ConversationService;

import dagger.internal.Preconditions;

public final class ConversationDataSourceProvider {
  public static ConversationDataSource provideConversationDataSource(AppComponent appComponent,
      ConversationService conversationApi) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideConversationDataSource(conversationApi));
  }
}
