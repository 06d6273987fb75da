package di;

import android.app.Application;

import dagger.internal.Preconditions;

import device.DeviceInfo;

import qe.a_2;

public final class DeviceInfoProvider implements a_2 {
  /**
   * Delegates to appComponent.provideDeviceInfo; the result passes through Preconditions.c.
   */
  public static DeviceInfo provideDeviceInfo(AppComponent appComponent, Application application) {
    return Preconditions.c(appComponent.provideDeviceInfo(application));
  }
}
