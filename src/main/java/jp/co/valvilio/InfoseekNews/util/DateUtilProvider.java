/*
 * Injection provider whose get() builds a fresh DateUtil on each call; only the provider itself is
 * a single lazily created instance, held by the nested holder class.
 */
package jp.co.valvilio.InfoseekNews.util;

import javax.inject.Provider;

public final class DateUtilProvider implements Provider<DateUtil> {
  @Override
  public DateUtil get() {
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
