/*
 * Supplies AppSections objects: get() pulls a ConfigurationService from the held Provider and
 * passes it to newInstance, which builds a new AppSections on each call, while create() wraps a
 * provider in a new factory.
 */
package uk.co.valroro.disciple.core.repository.app;

import javax.inject.Provider;

import configuration.ConfigurationService;

public final class AppSections_Factory implements Provider<AppSections> {
  private final Provider<ConfigurationService> configurationServiceProvider;

  public AppSections_Factory(Provider<ConfigurationService> configurationServiceProvider) {
    this.configurationServiceProvider = configurationServiceProvider;
  }

  @Override
  public AppSections get() {
    return newInstance(configurationServiceProvider.get());
  }

  public static AppSections_Factory create(
      Provider<ConfigurationService> configurationServiceProvider) {
    return new AppSections_Factory(configurationServiceProvider);
  }

  /**
   * Lets a caller build AppSections directly from a ConfigurationService that is already resolved.
   */
  public static AppSections newInstance(ConfigurationService configurationService) {
    return new AppSections(configurationService);
  }
}
