/*
 * Supplies the two SchedulerProvider implementations, building a new IoSchedulerProvider or
 * MainSchedulerProvider on every call with no caching, and returns each under the common
 * SchedulerProvider type.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.IoSchedulerProvider;
import jp.co.valvilio.InfoseekNews.domain.MainSchedulerProvider;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

class DataSourceModule {
  /**
   * Creates a new {@link IoSchedulerProvider}.
   */
  SchedulerProvider createIoSchedulerProvider() {
    return new IoSchedulerProvider();
  }

  /**
   * Creates a new {@link MainSchedulerProvider}.
   */
  SchedulerProvider createMainSchedulerProvider() {
    return new MainSchedulerProvider();
  }
}
