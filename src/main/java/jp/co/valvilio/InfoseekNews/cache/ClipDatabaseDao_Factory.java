/*
 * Supplies ClipDatabaseDao instances for dependency injection. get asks the three providers for a
 * DateUtil, a ConfigStore and a DatabaseHelper on every call and passes them to newInstance in
 * that order, which matches the constructor's parameters. The static newInstance reaches the
 * package-private constructor, so code that already holds the dependencies can build the DAO
 * without providers.
 */
package jp.co.valvilio.InfoseekNews.cache;

import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public final class ClipDatabaseDao_Factory implements javax.inject.Provider {
    private final javax.inject.Provider<DateUtil> dateUtilProvider;
    private final javax.inject.Provider<ConfigStore> settingsProvider;
    private final javax.inject.Provider<DatabaseHelper> databaseHelperProvider;

    public ClipDatabaseDao_Factory(javax.inject.Provider<DateUtil> dateUtilProvider, javax.inject.Provider<ConfigStore> settingsProvider, javax.inject.Provider<DatabaseHelper> databaseHelperProvider) {
        this.dateUtilProvider = dateUtilProvider;
        this.settingsProvider = settingsProvider;
        this.databaseHelperProvider = databaseHelperProvider;
    }

    @Override
    public ClipDatabaseDao get() {
        return newInstance(dateUtilProvider.get(), settingsProvider.get(), databaseHelperProvider.get());
    }

    public static ClipDatabaseDao newInstance(DateUtil dateUtil, ConfigStore settings,
                                              DatabaseHelper databaseHelper) {
        return new ClipDatabaseDao(dateUtil, settings, databaseHelper);
    }
}
