package di;

import comments.CommentRepository;

import dagger.internal.Preconditions;

import qe.a_2;

import retrofit2.Retrofit;

public final class CommentRepositoryProvider implements a_2 {
  /**
   * Builds the repository directly from retrofit; the result passes through Preconditions.c.
   */
  public static CommentRepository provideCommentRepository(AppComponent appComponent, Retrofit retrofit) {
    return Preconditions.c(appComponent.provideCommentRepository(retrofit));
  }
}
