package di;

import articlesapi.ArticlesApi;

import dagger.internal.Preconditions;

import qe.a_2;

import retrofit2.Retrofit;

public final class ArticlesApiProvider implements a_2 {
  /**
   * Delegates to appComponent.provideArticlesApi; the result passes through Preconditions.c.
   */
  public static ArticlesApi provideArticlesApi(AppComponent appComponent, Retrofit retrofit) {
    return Preconditions.c(appComponent.provideArticlesApi(retrofit));
  }
}
