/*
 * Gets PostsCache, which needs no inputs, from the component and rejects null.
 */
package di;

import dagger.internal.Preconditions;

import postscache.PostsCache;

public final class PostsCacheProvider {
  public static PostsCache providePostsCache(AppComponent appComponent) {
    return Preconditions.checkNotNullFromProvides(appComponent.providePostsCache());
  }
}
