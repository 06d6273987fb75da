package di;

import android.app.Application;

import dagger.internal.Preconditions;

import qe.a_2;

import storage.LocalDataStorage;

public final class LocalDataStorageProvider implements a_2 {
  /**
   * Delegates to appComponent.provideLocalDataStorage with the application; the result passes
   * through Preconditions.c.
   */
  public static LocalDataStorage provideLocalDataStorage(AppComponent appComponent,
      Application application) {
    return Preconditions.c(appComponent.provideLocalDataStorage(application));
  }
}
