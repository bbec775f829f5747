/*
 * Supplies TopTabDao instances for injection. Each get call pulls a DateUtil and a DatabaseHelper
 * from the stored providers and passes them to create, which builds a new TopTabDao, so repeated
 * calls return separate objects.
 */
package jp.co.valvilio.InfoseekNews.cache;

import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public final class TopTabDaoFactory implements javax.inject.Provider {
  private final javax.inject.Provider<DateUtil> clockProvider;
  private final javax.inject.Provider<DatabaseHelper> databaseHelperProvider;

  public TopTabDaoFactory(javax.inject.Provider<DateUtil> clockProvider, javax.inject.Provider<DatabaseHelper> databaseHelperProvider) {
    this.clockProvider = clockProvider;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public TopTabDao get() {
    return create(clockProvider.get(), databaseHelperProvider.get());
  }

  public static TopTabDao create(DateUtil clock, DatabaseHelper databaseHelper) {
    return new TopTabDao(clock, databaseHelper);
  }
}
