package jp.co.valvilio.InfoseekNews.m;

import h.a.a_2;

public final class DateUtilProvider implements a_2<DateUtil> {
  @Override
  public DateUtil get() {
    // Every get() returns a new DateUtil. Only the provider itself is shared.
    return createDateUtil();
  }

  public static DateUtilProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static DateUtil createDateUtil() {
    return new DateUtil();
  }

  private static final class InstanceHolder {
    private static final DateUtilProvider INSTANCE = new DateUtilProvider();
  }
}
