/*
 * Exposes PreferencesImpl as the Preferences interface through the component, rejecting null with
 * NullPointerException.
 */
package di;

import dagger.internal.Preconditions;

import preferences.Preferences;
import preferences.PreferencesImpl;

public final class PreferencesProvider {
  public static Preferences providePreferences(AppComponent appComponent, PreferencesImpl service) {
    return Preconditions.checkNotNullFromProvides(appComponent.providePreferences(service));
  }
}
