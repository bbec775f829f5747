/*
 * Supplies PublisherDao instances for injection. Each get call asks the three stored providers for
 * a DateUtil, a ConfigStore and a DatabaseHelper, then passes them to create, which builds a new
 * PublisherDao every time.
 */
package jp.co.valvilio.InfoseekNews.cache;

import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public final class PublisherDaoFactory implements javax.inject.Provider {
  private final javax.inject.Provider<DateUtil> clockProvider;
  private final javax.inject.Provider<ConfigStore> preferencesProvider;
  private final javax.inject.Provider<DatabaseHelper> databaseHelperProvider;

  public PublisherDaoFactory(javax.inject.Provider<DateUtil> clockProvider, javax.inject.Provider<ConfigStore> preferencesProvider, javax.inject.Provider<DatabaseHelper> databaseHelperProvider) {
    this.clockProvider = clockProvider;
    this.preferencesProvider = preferencesProvider;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public PublisherDao get() {
    return create(clockProvider.get(), preferencesProvider.get(), databaseHelperProvider.get());
  }

  /**
   * Public and static, so callers that already hold the dependencies can build a PublisherDao
   * without providers, even though its constructor is package-private.
   */
  public static PublisherDao create(
      DateUtil clock, ConfigStore preferences, DatabaseHelper databaseHelper) {
    return new PublisherDao(clock, preferences, databaseHelper);
  }
}
