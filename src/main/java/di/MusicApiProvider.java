/*
 * Gets MusicApi for the given Retrofit from the component; a null result throws
 * NullPointerException.
 */
package di;

import dagger.internal.Preconditions;

import musicapi.MusicApi;

import retrofit2.Retrofit;

public final class MusicApiProvider {
  public static MusicApi provideMusicApi(AppComponent appComponent, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideMusicApi(retrofit));
  }
}
