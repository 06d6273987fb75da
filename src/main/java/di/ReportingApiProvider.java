package di;

import dagger.internal.Preconditions;

import qe.a_2;

import reportingapi.ReportingApi;

import retrofit2.Retrofit;

public final class ReportingApiProvider implements a_2 {
  /**
   * Delegates to appComponent.provideReportingApi; the result passes through Preconditions.c.
   */
  public static ReportingApi provideReportingApi(AppComponent appComponent, Retrofit retrofit) {
    return Preconditions.c(appComponent.provideReportingApi(retrofit));
  }
}
