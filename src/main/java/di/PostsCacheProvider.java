package di;

import dagger.internal.Preconditions;

import postscache.PostsCache;

import qe.a_2;

public final class PostsCacheProvider implements a_2 {
  /**
   * Takes no inputs besides appComponent; the result passes through Preconditions.c.
   */
  public static PostsCache providePostsCache(AppComponent appComponent) {
    return Preconditions.c(appComponent.providePostsCache());
  }
}
