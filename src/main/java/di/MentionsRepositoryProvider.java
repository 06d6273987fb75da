package di;

import dagger.internal.Preconditions;

import mentions.MentionsRepository;

import qe.a_2;

import uk.co.valroro.disciple.core.repository.mentions.MentionsRepositoryImpl;

public final class MentionsRepositoryProvider implements a_2 {
  /**
   * Exposes the concrete implementation as MentionsRepository through appComponent; the result
   * passes through Preconditions.c.
   */
  public static MentionsRepository provideMentionsRepository(AppComponent appComponent,
      MentionsRepositoryImpl mentionsRepositoryImpl) {
    return Preconditions.c(appComponent.provideMentionsRepository(mentionsRepositoryImpl));
  }
}
