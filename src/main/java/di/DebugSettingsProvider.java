package di;

import dagger.internal.Preconditions;

import debug.DebugFlags;
import debug.DebugSettings;

import qe.a_2;

public final class DebugSettingsProvider implements a_2 {
  /**
   * Uses ServiceComponent with the flags; the result passes through Preconditions.c.
   */
  public static DebugSettings provideDebugSettings(ServiceComponent serviceComponent, DebugFlags debugFlags) {
    return Preconditions.c(serviceComponent.provideDebugSettings(debugFlags));
  }
}
