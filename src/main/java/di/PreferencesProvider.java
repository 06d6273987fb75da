package di;

import dagger.internal.Preconditions;

import preferences.Preferences;
import preferences.PreferencesImpl;

import qe.a_2;

public final class PreferencesProvider implements a_2 {
  /**
   * Delegates to appComponent.providePreferences; the result passes through Preconditions.c.
   */
  public static Preferences providePreferences(AppComponent appComponent, PreferencesImpl service) {
    return Preconditions.c(appComponent.providePreferences(service));
  }
}
