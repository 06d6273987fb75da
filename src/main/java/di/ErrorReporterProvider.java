package di;

import android.app.Application;

import dagger.internal.Preconditions;

import qe.a_2;

import reporting.ErrorReporter;

import reportingapi.ReportingApi;

public final class ErrorReporterProvider implements a_2 {
  /**
   * Passes the application and reporting API to appComponent; the result passes through
   * Preconditions.c.
   */
  public static ErrorReporter provideErrorReporter(AppComponent appComponent, Application application,
      ReportingApi reportingApi) {
    return Preconditions.c(appComponent.provideErrorReporter(application, reportingApi));
  }
}
