/*
 * Gives each AnalyticsService it injects the one AnalyticsRepository this component was built
 * with. The Builder takes that repository in its constructor, ignores the Service passed to
 * service(), and each build() makes a new component over the same repository.
 */
package di;

import android.app.Service;

import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

import uk.co.valroro.analytics.AnalyticsService;
import uk.co.valroro.disciple.core.repository.analytics.AnalyticsRepository;

/**
 * The service component of the analytics and playback services.
 */
public final class AnalyticsBaseImpl extends AnalyticsBase {
  private final AnalyticsRepository analyticsRepository;

  public AnalyticsBaseImpl(AnalyticsRepository analyticsRepository) {
    this.analyticsRepository = analyticsRepository;
  }

  @Override
  public void injectAnalyticsService(AnalyticsService analyticsService) {
    analyticsService.setAnalyticsRepository(analyticsRepository);
  }

  /**
   * Builds the service component for the application's component.
   */
  public static final class Builder implements ServiceComponentBuilder {
    private final AnalyticsRepository analyticsRepository;

    public Builder(AnalyticsRepository analyticsRepository) {
      this.analyticsRepository = analyticsRepository;
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
      // The service is not kept, so components built for different services are alike.
      return this;
    }

    @Override
    public dagger.hilt.android.components.ServiceComponent build() {
      return new AnalyticsBaseImpl(analyticsRepository);
    }
  }
}
