/*
 * Supplies AppFeatures objects for injection: get() fetches a ConfigurationService from the stored
 * Provider and passes it to newInstance, which builds a new AppFeatures on each call, while
 * create() wraps a provider in a factory.
 */
package uk.co.valroro.disciple.core.repository.app;

import javax.inject.Provider;

import configuration.ConfigurationService;

public final class AppFeatures_Factory implements Provider<AppFeatures> {
  private final Provider<ConfigurationService> configurationServiceProvider;

  public AppFeatures_Factory(Provider<ConfigurationService> configurationServiceProvider) {
    this.configurationServiceProvider = configurationServiceProvider;
  }

  @Override
  public AppFeatures get() {
    return newInstance(configurationServiceProvider.get());
  }

  public static AppFeatures_Factory create(
      Provider<ConfigurationService> configurationServiceProvider) {
    return new AppFeatures_Factory(configurationServiceProvider);
  }

  /**
   * Lets a caller build AppFeatures without a factory when a ConfigurationService is already
   * resolved.
   */
  public static AppFeatures newInstance(ConfigurationService configurationService) {
    return new AppFeatures(configurationService);
  }
}
