/*
 * Builds ErrorReporter from the Application and ReportingApi through the component's provide
 * method; a null result becomes a NullPointerException.
 */
package di;

import android.app.Application;

import dagger.internal.Preconditions;

import reporting.ErrorReporter;

import reportingapi.ReportingApi;

public final class ErrorReporterProvider {
  public static ErrorReporter provideErrorReporter(AppComponent appComponent, Application application,
      ReportingApi reportingApi) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideErrorReporter(application, reportingApi));
  }
}
