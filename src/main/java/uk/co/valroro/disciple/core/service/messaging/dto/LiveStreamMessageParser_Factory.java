/*
 * Provides LiveStreamMessageParser objects without dependencies; every create() returns the same
 * factory from InstanceHolder, and each get() or newInstance() call constructs a separate parser.
 */
package uk.co.valroro.disciple.core.service.messaging.dto;

import javax.inject.Provider;

public final class LiveStreamMessageParser_Factory implements Provider<LiveStreamMessageParser> {
  @Override
  public LiveStreamMessageParser get() {
    return newInstance();
  }

  public static LiveStreamMessageParser_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static LiveStreamMessageParser newInstance() {
    return new LiveStreamMessageParser();
  }

  public static final class InstanceHolder {
    /**
     * The JVM creates this once, when getInstance() first touches the holder class.
     */
    private static final LiveStreamMessageParser_Factory INSTANCE = new LiveStreamMessageParser_Factory();

    private InstanceHolder() {}

    public static LiveStreamMessageParser_Factory getInstance() {
      return INSTANCE;
    }
  }
}
