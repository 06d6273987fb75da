package di;

import dagger.internal.Preconditions;

import app.postapi.PostsApi;

import qe.a_2;

import retrofit2.Retrofit;

public final class PostsApiProvider implements a_2 {
  /**
   * Delegates to appComponent.providePostsApi; the result passes through Preconditions.c.
   */
  public static PostsApi providePostsApi(AppComponent appComponent, Retrofit retrofit) {
    return Preconditions.c(appComponent.providePostsApi(retrofit));
  }
}
