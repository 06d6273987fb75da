package di;

import app.article.ArticleLikeService;

import articlesapi.ArticlesApi;

import dagger.internal.Preconditions;

import qe.a_2;

public final class ArticleLikeServiceProvider implements a_2 {
  /**
   * Delegates to appComponent.provideArticleLikeService with apiService; the result passes through
   * Preconditions.c.
   */
  public static ArticleLikeService provideArticleLikeService(AppComponent appComponent, ArticlesApi apiService) {
    return Preconditions.c(appComponent.provideArticleLikeService(apiService));
  }
}
