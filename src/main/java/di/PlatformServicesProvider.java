package di;

import dagger.internal.Preconditions;

import platform.PlatformServices;

import platformapi.PlatformApi;

import qe.a_2;

public final class PlatformServicesProvider implements a_2 {
  /**
   * Delegates to appComponent.providePlatformServices with apiService; the result passes through
   * Preconditions.c.
   */
  public static PlatformServices providePlatformServices(AppComponent appComponent, PlatformApi apiService) {
    return Preconditions.c(appComponent.providePlatformServices(apiService));
  }
}
