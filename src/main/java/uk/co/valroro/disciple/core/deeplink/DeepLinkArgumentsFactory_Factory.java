/*
 * Supplies DeepLinkArgumentsFactory objects, which need no dependencies: create() returns one
 * shared factory held in InstanceHolder, while each get() builds a new DeepLinkArgumentsFactory.
 */
package uk.co.valroro.disciple.core.deeplink;

import javax.inject.Provider;

public final class DeepLinkArgumentsFactory_Factory implements Provider<DeepLinkArgumentsFactory> {
  @Override
  public DeepLinkArgumentsFactory get() {
    return newInstance();
  }

  public static DeepLinkArgumentsFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeepLinkArgumentsFactory newInstance() {
    return new DeepLinkArgumentsFactory();
  }

  /**
   * Java initialises this nested class only on first access, so INSTANCE is created lazily and
   * only once.
   */
  public static final class InstanceHolder {
    private static final DeepLinkArgumentsFactory_Factory INSTANCE =
        new DeepLinkArgumentsFactory_Factory();

    private InstanceHolder() {}
  }
}
