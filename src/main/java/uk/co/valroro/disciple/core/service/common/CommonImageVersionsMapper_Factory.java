/*
 * Supplies CommonImageVersionsMapper objects, which need no dependencies; create() hands out one
 * shared factory from InstanceHolder, while get() and newInstance() build a fresh mapper on each
 * call.
 */
package uk.co.valroro.disciple.core.service.common;

import javax.inject.Provider;

public final class CommonImageVersionsMapper_Factory implements Provider<CommonImageVersionsMapper> {
  @Override
  public CommonImageVersionsMapper get() {
    return newInstance();
  }

  public static CommonImageVersionsMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static CommonImageVersionsMapper newInstance() {
    return new CommonImageVersionsMapper();
  }

  public static final class InstanceHolder {
    /**
     * Built when the JVM first initializes InstanceHolder, so it exists only once.
     */
    private static final CommonImageVersionsMapper_Factory INSTANCE = new CommonImageVersionsMapper_Factory();

    private InstanceHolder() {}

    public static CommonImageVersionsMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
