/*
 * Gets ConversationService from the component for the given Retrofit, turning a null result into a
 * NullPointerException.
 */
package di;

import conversationsapi.ConversationService;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ConversationServiceProvider {
  public static ConversationService provideConversationService(AppComponent appComponent, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideConversationService(retrofit));
  }
}
