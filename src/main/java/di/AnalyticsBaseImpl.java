package di;

import android.app.Service;

import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

/**
 * The service component of the analytics and playback services.
 */
public final class AnalyticsBaseImpl extends AnalyticsBase {

  /**
   * Builds the service component for the application's component.
   */
  public static final class Builder implements ServiceComponentBuilder {
    @Override
    public ServiceComponentBuilder service(Service service) {
      return this;
    }

    @Override
    public dagger.hilt.android.components.ServiceComponent build() {
      return new AnalyticsBaseImpl();
    }
  }
}
