/*
 * Asks ServiceComponent for a String and rejects null with NullPointerException.
 */
package di;

import dagger.internal.Preconditions;

public final class StringProvider {
  public static String provideString(ServiceComponent serviceComponent) {
    return Preconditions.checkNotNullFromProvides(serviceComponent.provideString());
  }
}
