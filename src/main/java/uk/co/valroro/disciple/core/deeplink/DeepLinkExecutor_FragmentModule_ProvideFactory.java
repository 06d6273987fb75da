/*
 * Builds a DeepLinkExecutor for a fragment through DeepLinkExecutor.FragmentModule.provide. It
 * mirrors the activity-scoped factory in this package but takes a Fragment instead of a
 * FragmentActivity. get() resolves each Provider, unboxes the integer version code and passes
 * everything to the static provide(), which invokes the module and refuses a null result. create()
 * builds the factory from providers, and provide() can be called directly with values already
 * resolved.
 */
package uk.co.valroro.disciple.core.deeplink;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import uk.co.valroro.disciple.core.repository.analytics.AnalyticsRepository;

import app.postapi.PostsApi;

import dagger.internal.Preconditions;

import membersapi.MembersService;

public final class DeepLinkExecutor_FragmentModule_ProvideFactory
    implements Provider<DeepLinkExecutor> {
  /**
   * This is kept as a plain reference because provide() must call an instance method on it, and
   * every get() reuses the same module.
   */
  private final DeepLinkExecutor.FragmentModule module;

  private final Provider<Fragment> fragmentProvider;

  private final Provider<Integer> versionCodeProvider;

  private final Provider<PostsApi> postsServiceProvider;

  private final Provider<MembersService> membersServiceProvider;

  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  private final Provider<DeepLinkArgumentsFactory> deepLinkArgumentsFactoryProvider;

  public DeepLinkExecutor_FragmentModule_ProvideFactory(
      DeepLinkExecutor.FragmentModule module,
      Provider<Fragment> fragmentProvider,
      Provider<Integer> versionCodeProvider,
      Provider<PostsApi> postsServiceProvider,
      Provider<MembersService> membersServiceProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<DeepLinkArgumentsFactory> deepLinkArgumentsFactoryProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.versionCodeProvider = versionCodeProvider;
    this.postsServiceProvider = postsServiceProvider;
    this.membersServiceProvider = membersServiceProvider;
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.deepLinkArgumentsFactoryProvider = deepLinkArgumentsFactoryProvider;
  }

  @Override
  public DeepLinkExecutor get() {
    // Every call resolves the providers again from left to right, so whether executors share
    // dependencies depends on the providers. A null Integer from versionCodeProvider fails with
    // NullPointerException during unboxing, before the module is reached.
    return provide(
        module,
        fragmentProvider.get(),
        versionCodeProvider.get().intValue(),
        postsServiceProvider.get(),
        membersServiceProvider.get(),
        analyticsRepositoryProvider.get(),
        deepLinkArgumentsFactoryProvider.get());
  }

  public static DeepLinkExecutor_FragmentModule_ProvideFactory create(
      DeepLinkExecutor.FragmentModule module,
      Provider<Fragment> fragmentProvider,
      Provider<Integer> versionCodeProvider,
      Provider<PostsApi> postsServiceProvider,
      Provider<MembersService> membersServiceProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<DeepLinkArgumentsFactory> deepLinkArgumentsFactoryProvider) {
    return new DeepLinkExecutor_FragmentModule_ProvideFactory(
        module,
        fragmentProvider,
        versionCodeProvider,
        postsServiceProvider,
        membersServiceProvider,
        analyticsRepositoryProvider,
        deepLinkArgumentsFactoryProvider);
  }

  public static DeepLinkExecutor provide(
      DeepLinkExecutor.FragmentModule module,
      Fragment fragment,
      int versionCode,
      PostsApi postsService,
      MembersService membersService,
      AnalyticsRepository analyticsRepository,
      DeepLinkArgumentsFactory deepLinkArgumentsFactory) {
    // If module.provide returns null, checkNotNullFromProvides throws, so get() never hands out a
    // null executor.
    return Preconditions.checkNotNullFromProvides(
        module.provide(
            fragment,
            versionCode,
            postsService,
            membersService,
            analyticsRepository,
            deepLinkArgumentsFactory));
  }
}
