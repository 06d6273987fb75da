/*
 * Builds a DeepLinkExecutor for an activity by delegating to
 * DeepLinkExecutor.ActivityModule.provide. The factory keeps the module instance plus one Provider
 * per argument. get() resolves every provider, unboxes the version code and hands all values to
 * the static provide(), which calls the module and rejects a null result. create() wires up a
 * factory from providers, and provide() lets a caller skip the providers when the values are
 * already at hand.
 */
package uk.co.valroro.disciple.core.deeplink;

import androidx.fragment.app.FragmentActivity;

import javax.inject.Provider;

import uk.co.valroro.disciple.core.repository.analytics.AnalyticsRepository;

import app.postapi.PostsApi;

import dagger.internal.Preconditions;

import membersapi.MembersService;

public final class DeepLinkExecutor_ActivityModule_ProvideFactory
    implements Provider<DeepLinkExecutor> {
  /**
   * The module is held directly rather than through a Provider because provide() calls an instance
   * method on it, and the same module serves every get() call.
   */
  private final DeepLinkExecutor.ActivityModule module;

  private final Provider<FragmentActivity> fragmentActivityProvider;

  private final Provider<Integer> versionCodeProvider;

  private final Provider<PostsApi> postsServiceProvider;

  private final Provider<MembersService> membersServiceProvider;

  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  private final Provider<DeepLinkArgumentsFactory> deepLinkArgumentsFactoryProvider;

  public DeepLinkExecutor_ActivityModule_ProvideFactory(
      DeepLinkExecutor.ActivityModule module,
      Provider<FragmentActivity> fragmentActivityProvider,
      Provider<Integer> versionCodeProvider,
      Provider<PostsApi> postsServiceProvider,
      Provider<MembersService> membersServiceProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<DeepLinkArgumentsFactory> deepLinkArgumentsFactoryProvider) {
    this.module = module;
    this.fragmentActivityProvider = fragmentActivityProvider;
    this.versionCodeProvider = versionCodeProvider;
    this.postsServiceProvider = postsServiceProvider;
    this.membersServiceProvider = membersServiceProvider;
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.deepLinkArgumentsFactoryProvider = deepLinkArgumentsFactoryProvider;
  }

  @Override
  public DeepLinkExecutor get() {
    // Providers are called left to right. A null Integer from versionCodeProvider throws
    // NullPointerException at the intValue() unboxing, after the activity has been fetched and
    // before the remaining providers are called.
    return provide(
        module,
        fragmentActivityProvider.get(),
        versionCodeProvider.get().intValue(),
        postsServiceProvider.get(),
        membersServiceProvider.get(),
        analyticsRepositoryProvider.get(),
        deepLinkArgumentsFactoryProvider.get());
  }

  public static DeepLinkExecutor_ActivityModule_ProvideFactory create(
      DeepLinkExecutor.ActivityModule module,
      Provider<FragmentActivity> fragmentActivityProvider,
      Provider<Integer> versionCodeProvider,
      Provider<PostsApi> postsServiceProvider,
      Provider<MembersService> membersServiceProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<DeepLinkArgumentsFactory> deepLinkArgumentsFactoryProvider) {
    return new DeepLinkExecutor_ActivityModule_ProvideFactory(
        module,
        fragmentActivityProvider,
        versionCodeProvider,
        postsServiceProvider,
        membersServiceProvider,
        analyticsRepositoryProvider,
        deepLinkArgumentsFactoryProvider);
  }

  public static DeepLinkExecutor provide(
      DeepLinkExecutor.ActivityModule module,
      FragmentActivity fragmentActivity,
      int versionCode,
      PostsApi postsService,
      MembersService membersService,
      AnalyticsRepository analyticsRepository,
      DeepLinkArgumentsFactory deepLinkArgumentsFactory) {
    // checkNotNullFromProvides throws if the module's provide method returns null, so get() either
    // returns a non-null executor or fails.
    return Preconditions.checkNotNullFromProvides(
        module.provide(
            fragmentActivity,
            versionCode,
            postsService,
            membersService,
            analyticsRepository,
            deepLinkArgumentsFactory));
  }
}
