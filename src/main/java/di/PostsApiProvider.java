/*
 * Returns PostsApi for the given Retrofit from the component; null throws NullPointerException.
 */
package di;

import dagger.internal.Preconditions;

import app.postapi.PostsApi;

import retrofit2.Retrofit;

public final class PostsApiProvider {
  public static PostsApi providePostsApi(AppComponent appComponent, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(appComponent.providePostsApi(retrofit));
  }
}
