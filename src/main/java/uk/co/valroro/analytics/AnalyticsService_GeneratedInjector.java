package uk.co.valroro.analytics;

/**
 * Injector of the analytics service; listed by di.AnalyticsBase.
 */
public interface AnalyticsService_GeneratedInjector {
  void injectAnalyticsService(AnalyticsService analyticsService);
}
