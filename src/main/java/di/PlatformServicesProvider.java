/*
 * Wraps PlatformApi into PlatformServices via the component's provide method; a null result
 * becomes a NullPointerException.
 */
package di;

import dagger.internal.Preconditions;

import platform.PlatformServices;

import platformapi.PlatformApi;

public final class PlatformServicesProvider {
  public static PlatformServices providePlatformServices(AppComponent appComponent, PlatformApi apiService) {
    return Preconditions.checkNotNullFromProvides(appComponent.providePlatformServices(apiService));
  }
}
