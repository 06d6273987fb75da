/*
 * Gets DeviceInfo for the Application from the component, raising NullPointerException on a null
 * result.
 */
package di;

import android.app.Application;

import dagger.internal.Preconditions;

import device.DeviceInfo;

public final class DeviceInfoProvider {
  public static DeviceInfo provideDeviceInfo(AppComponent appComponent, Application application) {
    return Preconditions.checkNotNullFromProvides(appComponent.provideDeviceInfo(application));
  }
}
