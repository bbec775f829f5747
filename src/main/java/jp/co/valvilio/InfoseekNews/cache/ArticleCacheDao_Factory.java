/*
 * Builds ArticleCacheDao instances for dependency injection. get asks both providers for a
 * DateUtil and a DatabaseHelper on every call and hands them to newInstance. The static
 * newInstance reaches the package-private constructor, so code that already holds the dependencies
 * can build the DAO without providers.
 */
package jp.co.valvilio.InfoseekNews.cache;

import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public final class ArticleCacheDao_Factory implements javax.inject.Provider {
    private final javax.inject.Provider<DateUtil> dateUtilProvider;
    private final javax.inject.Provider<DatabaseHelper> databaseHelperProvider;

    public ArticleCacheDao_Factory(javax.inject.Provider<DateUtil> dateUtilProvider, javax.inject.Provider<DatabaseHelper> databaseHelperProvider) {
        this.dateUtilProvider = dateUtilProvider;
        this.databaseHelperProvider = databaseHelperProvider;
    }

    @Override
    public ArticleCacheDao get() {
        return newInstance(dateUtilProvider.get(), databaseHelperProvider.get());
    }

    public static ArticleCacheDao newInstance(DateUtil dateUtil, DatabaseHelper databaseHelper) {
        return new ArticleCacheDao(dateUtil, databaseHelper);
    }
}
