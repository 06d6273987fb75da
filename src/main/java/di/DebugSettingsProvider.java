/*
 * Asks ServiceComponent, not the app component, for DebugSettings built from DebugFlags; a null
 * result throws NullPointerException.
 */
package di;

import dagger.internal.Preconditions;

import debug.DebugFlags;
import debug.DebugSettings;

public final class DebugSettingsProvider {
  public static DebugSettings provideDebugSettings(ServiceComponent serviceComponent, DebugFlags debugFlags) {
    return Preconditions.checkNotNullFromProvides(serviceComponent.provideDebugSettings(debugFlags));
  }
}
