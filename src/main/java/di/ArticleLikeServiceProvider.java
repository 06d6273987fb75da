/*
 * Wraps the component's provide method to turn an ArticlesApi into an ArticleLikeService, raising
 * NullPointerException when the result is null.
 */
package di;

import app.article.ArticleLikeService;

import articlesapi.ArticlesApi;

import dagger.internal.Preconditions;

public final class ArticleLikeServiceProvider {
  public static ArticleLikeService provideArticleLikeService(AppComponent appComponent, ArticlesApi apiService) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideArticleLikeService(apiService));
  }
}
