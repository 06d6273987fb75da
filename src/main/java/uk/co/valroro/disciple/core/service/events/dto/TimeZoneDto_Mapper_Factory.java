/*
 * Supplies TimeZoneDto.Mapper objects; create() returns the single factory kept in InstanceHolder,
 * and get() delegates to newInstance(), which constructs a new mapper every time.
 */
package uk.co.valroro.disciple.core.service.events.dto;

import javax.inject.Provider;

public final class TimeZoneDto_Mapper_Factory implements Provider<TimeZoneDto.Mapper> {
  @Override
  public TimeZoneDto.Mapper get() {
    return newInstance();
  }

  public static TimeZoneDto_Mapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static TimeZoneDto.Mapper newInstance() {
    return new TimeZoneDto.Mapper();
  }

  public static final class InstanceHolder {
    /**
     * Created once, on first access to the holder class.
     */
    private static final TimeZoneDto_Mapper_Factory INSTANCE = new TimeZoneDto_Mapper_Factory();

    private InstanceHolder() {}

    public static TimeZoneDto_Mapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
