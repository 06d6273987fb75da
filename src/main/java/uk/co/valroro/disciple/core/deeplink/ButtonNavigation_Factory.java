/*
 * Supplies ButtonNavigation objects for dependency injection. It holds one javax.inject Provider
 * per constructor dependency, and on each get() it pulls a value from every provider and passes
 * them to newInstance, which calls the ButtonNavigation constructor. The static create() builds
 * the factory from providers, and the static newInstance() builds a ButtonNavigation directly from
 * values a caller already has.
 */
package uk.co.valroro.disciple.core.deeplink;

import androidx.fragment.app.Fragment;

import navigation.NavigationHandler;

import actions.UrlNavAction;

import javax.inject.Provider;

public final class ButtonNavigation_Factory implements Provider<ButtonNavigation> {
  /**
   * Each provider is queried again on every get(), so whether ButtonNavigation objects share a
   * Fragment, handler, executor or other value depends on the providers passed in, not on this
   * class.
   */
  private final Provider<Fragment> fragmentProvider;

  private final Provider<NavigationHandler> navigationHandlerProvider;

  private final Provider<DeepLinkExecutor> deepLinkExecutorProvider;

  private final Provider<DeepLinkArgumentsFactory> deepLinkArgumentsFactoryProvider;

  private final Provider<UrlNavAction> urlNavActionProvider;

  public ButtonNavigation_Factory(
      Provider<Fragment> fragmentProvider,
      Provider<NavigationHandler> navigationHandlerProvider,
      Provider<DeepLinkExecutor> deepLinkExecutorProvider,
      Provider<DeepLinkArgumentsFactory> deepLinkArgumentsFactoryProvider,
      Provider<UrlNavAction> urlNavActionProvider) {
    this.fragmentProvider = fragmentProvider;
    this.navigationHandlerProvider = navigationHandlerProvider;
    this.deepLinkExecutorProvider = deepLinkExecutorProvider;
    this.deepLinkArgumentsFactoryProvider = deepLinkArgumentsFactoryProvider;
    this.urlNavActionProvider = urlNavActionProvider;
  }

  @Override
  public ButtonNavigation get() {
    // Java evaluates arguments left to right, so the providers are called in field order, and each
    // call builds a new ButtonNavigation.
    return newInstance(
        fragmentProvider.get(),
        navigationHandlerProvider.get(),
        deepLinkExecutorProvider.get(),
        deepLinkArgumentsFactoryProvider.get(),
        urlNavActionProvider.get());
  }

  public static ButtonNavigation_Factory create(
      Provider<Fragment> fragmentProvider,
      Provider<NavigationHandler> navigationHandlerProvider,
      Provider<DeepLinkExecutor> deepLinkExecutorProvider,
      Provider<DeepLinkArgumentsFactory> deepLinkArgumentsFactoryProvider,
      Provider<UrlNavAction> urlNavActionProvider) {
    return new ButtonNavigation_Factory(
        fragmentProvider,
        navigationHandlerProvider,
        deepLinkExecutorProvider,
        deepLinkArgumentsFactoryProvider,
        urlNavActionProvider);
  }

  /**
   * Values are forwarded by position, so this parameter order must match the ButtonNavigation
   * constructor.
   */
  public static ButtonNavigation newInstance(
      Fragment fragment,
      NavigationHandler navigationHandler,
      DeepLinkExecutor deepLinkExecutor,
      DeepLinkArgumentsFactory deepLinkArgumentsFactory,
      UrlNavAction urlNavAction) {
    return new ButtonNavigation(
        fragment,
        navigationHandler,
        deepLinkExecutor,
        deepLinkArgumentsFactory,
        urlNavAction);
  }
}
