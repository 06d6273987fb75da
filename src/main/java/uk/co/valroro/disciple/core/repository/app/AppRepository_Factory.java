/*
 * Supplies AppRepository objects by combining a ConfigurationService with the AppRegistration,
 * AppSections, AppFeatures and AppPubNubConfig objects that the other factories in this package
 * can build. get() resolves the five providers in order and hands the values to newInstance, which
 * constructs a new AppRepository. create() assembles the factory from providers. Whether all the
 * parts share one ConfigurationService depends on the providers passed in.
 */
package uk.co.valroro.disciple.core.repository.app;

import javax.inject.Provider;

import configuration.ConfigurationService;

public final class AppRepository_Factory implements Provider<AppRepository> {
  /**
   * AppRepository receives the ConfigurationService from this provider, separately from whatever
   * the providers of its parts used.
   */
  private final Provider<ConfigurationService> configurationServiceProvider;

  private final Provider<AppRegistration> appRegistrationProvider;

  private final Provider<AppSections> appSectionsProvider;

  private final Provider<AppFeatures> appFeaturesProvider;

  private final Provider<AppPubNubConfig> appPubNubConfigProvider;

  public AppRepository_Factory(
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<AppRegistration> appRegistrationProvider,
      Provider<AppSections> appSectionsProvider,
      Provider<AppFeatures> appFeaturesProvider,
      Provider<AppPubNubConfig> appPubNubConfigProvider) {
    this.configurationServiceProvider = configurationServiceProvider;
    this.appRegistrationProvider = appRegistrationProvider;
    this.appSectionsProvider = appSectionsProvider;
    this.appFeaturesProvider = appFeaturesProvider;
    this.appPubNubConfigProvider = appPubNubConfigProvider;
  }

  @Override
  public AppRepository get() {
    return newInstance(
        configurationServiceProvider.get(),
        appRegistrationProvider.get(),
        appSectionsProvider.get(),
        appFeaturesProvider.get(),
        appPubNubConfigProvider.get());
  }

  public static AppRepository_Factory create(
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<AppRegistration> appRegistrationProvider,
      Provider<AppSections> appSectionsProvider,
      Provider<AppFeatures> appFeaturesProvider,
      Provider<AppPubNubConfig> appPubNubConfigProvider) {
    return new AppRepository_Factory(
        configurationServiceProvider,
        appRegistrationProvider,
        appSectionsProvider,
        appFeaturesProvider,
        appPubNubConfigProvider);
  }

  /**
   * Arguments are forwarded by position to the AppRepository constructor, so their order here must
   * follow its parameter order.
   */
  public static AppRepository newInstance(
      ConfigurationService configurationService,
      AppRegistration appRegistration,
      AppSections appSections,
      AppFeatures appFeatures,
      AppPubNubConfig appPubNubConfig) {
    return new AppRepository(
        configurationService,
        appRegistration,
        appSections,
        appFeatures,
        appPubNubConfig);
  }
}
