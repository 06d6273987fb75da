package di;

import dagger.internal.Preconditions;

import qe.a_2;

public final class StringProvider implements a_2 {
  /**
   * Uses ServiceComponent, not AppComponent; the result passes through Preconditions.c.
   */
  public static String provideString(ServiceComponent serviceComponent) {
    return Preconditions.c(serviceComponent.provideString());
  }
}
