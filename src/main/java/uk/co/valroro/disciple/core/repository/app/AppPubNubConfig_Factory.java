/*
 * Supplies AppPubNubConfig objects: each get() asks the stored Provider for a ConfigurationService
 * and builds a new AppPubNubConfig from it through newInstance, while create() turns a provider
 * into a factory.
 */
package uk.co.valroro.disciple.core.repository.app;

import javax.inject.Provider;

import configuration.ConfigurationService;

public final class AppPubNubConfig_Factory implements Provider<AppPubNubConfig> {
  private final Provider<ConfigurationService> configurationServiceProvider;

  /**
   * The provider itself is stored, not its value, so the configuration service is looked up again
   * on every get().
   */
  public AppPubNubConfig_Factory(Provider<ConfigurationService> configurationServiceProvider) {
    this.configurationServiceProvider = configurationServiceProvider;
  }

  @Override
  public AppPubNubConfig get() {
    return newInstance(configurationServiceProvider.get());
  }

  public static AppPubNubConfig_Factory create(
      Provider<ConfigurationService> configurationServiceProvider) {
    return new AppPubNubConfig_Factory(configurationServiceProvider);
  }

  public static AppPubNubConfig newInstance(ConfigurationService configurationService) {
    return new AppPubNubConfig(configurationService);
  }
}
