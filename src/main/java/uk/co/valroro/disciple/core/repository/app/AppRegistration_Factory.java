/*
 * Supplies AppRegistration objects built from a ConfigurationService and a LocalDataStorage. get()
 * resolves both providers and passes the values to newInstance, which calls the AppRegistration
 * constructor and gives a new instance on each call. create() builds the factory from the two
 * providers.
 */
package uk.co.valroro.disciple.core.repository.app;

import javax.inject.Provider;

import configuration.ConfigurationService;

import storage.LocalDataStorage;

public final class AppRegistration_Factory implements Provider<AppRegistration> {
  private final Provider<ConfigurationService> configurationServiceProvider;

  private final Provider<LocalDataStorage> localDataStorageProvider;

  public AppRegistration_Factory(
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<LocalDataStorage> localDataStorageProvider) {
    this.configurationServiceProvider = configurationServiceProvider;
    this.localDataStorageProvider = localDataStorageProvider;
  }

  @Override
  public AppRegistration get() {
    // The configuration service is fetched before local storage, which matches the order of the
    // constructor's parameters.
    return newInstance(
        configurationServiceProvider.get(), localDataStorageProvider.get());
  }

  public static AppRegistration_Factory create(
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<LocalDataStorage> localDataStorageProvider) {
    return new AppRegistration_Factory(configurationServiceProvider, localDataStorageProvider);
  }

  public static AppRegistration newInstance(
      ConfigurationService configurationService, LocalDataStorage localDataStorage) {
    return new AppRegistration(configurationService, localDataStorage);
  }
}
