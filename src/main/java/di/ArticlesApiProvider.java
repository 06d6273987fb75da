/*
 * Asks the component for ArticlesApi built on the given Retrofit; a null return becomes a
 * NullPointerException.
 */
package di;

import articlesapi.ArticlesApi;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ArticlesApiProvider {
  public static ArticlesApi provideArticlesApi(AppComponent appComponent, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideArticlesApi(retrofit));
  }
}
