/*
 * Builds PrecardService on the Retrofit passed in as precardRetrofit via the component; a null
 * result throws NullPointerException.
 */
package di;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import uk.co.valroro.disciple.core.service.precard.PrecardService;

public final class PrecardServiceProvider {
  public static PrecardService providePrecardService(AppComponent appComponent,
      Retrofit precardRetrofit) {
    return Preconditions.checkNotNullFromProvides(appComponent.providePrecardService(precardRetrofit));
  }
}
