/*
 * Exposes the concrete MentionsRepositoryImpl as the MentionsRepository interface through the
 * component's provide method. A null result throws NullPointerException.
 */
package di;

import dagger.internal.Preconditions;

import mentions.MentionsRepository;

import uk.co.valroro.disciple.core.repository.mentions.MentionsRepositoryImpl;

public final class MentionsRepositoryProvider {
  public static MentionsRepository provideMentionsRepository(AppComponent appComponent,
      MentionsRepositoryImpl mentionsRepositoryImpl) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideMentionsRepository(mentionsRepositoryImpl));
  }
}
