/*
 * Gets LocalDataStorage for the Application from the component's provide method; a null result
 * raises NullPointerException.
 */
package di;

import android.app.Application;

import dagger.internal.Preconditions;

import storage.LocalDataStorage;

public final class LocalDataStorageProvider {
  public static LocalDataStorage provideLocalDataStorage(AppComponent appComponent,
      Application application) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideLocalDataStorage(application));
  }
}
