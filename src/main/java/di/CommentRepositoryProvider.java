/*
 * Delegates to the component to build CommentRepository from a Retrofit, and refuses a null result
 * with a NullPointerException.
 */
package di;

import comments.CommentRepository;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class CommentRepositoryProvider {
  public static CommentRepository provideCommentRepository(AppComponent appComponent, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideCommentRepository(retrofit));
  }
}
