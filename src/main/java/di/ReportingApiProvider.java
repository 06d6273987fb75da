/*
 * Gets ReportingApi for the given Retrofit from the component; a null result throws
 * NullPointerException.
 */
package di;

import dagger.internal.Preconditions;

import reportingapi.ReportingApi;

import retrofit2.Retrofit;

public final class ReportingApiProvider {
  public static ReportingApi provideReportingApi(AppComponent appComponent, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideReportingApi(retrofit));
  }
}
