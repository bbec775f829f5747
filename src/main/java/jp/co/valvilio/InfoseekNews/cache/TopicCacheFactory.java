/*
 * Builds SqliteTopicCache instances for dependency injection: get pulls a fresh DateUtil and
 * DatabaseHelper from the providers on every call, and the static create lets code outside this
 * package reach the package-private constructor directly.
 */
package jp.co.valvilio.InfoseekNews.cache;

import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public final class TopicCacheFactory implements javax.inject.Provider {
    private final javax.inject.Provider<DateUtil> clockProvider;
    private final javax.inject.Provider<DatabaseHelper> dbHelperProvider;

    public TopicCacheFactory(javax.inject.Provider<DateUtil> clockProvider, javax.inject.Provider<DatabaseHelper> dbHelperProvider) {
        this.clockProvider = clockProvider;
        this.dbHelperProvider = dbHelperProvider;
    }

    @Override
    public SqliteTopicCache get() {
        // Each call returns a new instance.
        return create(clockProvider.get(), dbHelperProvider.get());
    }

    public static SqliteTopicCache create(
        final DateUtil clock,
        final DatabaseHelper dbHelper) {
        return new SqliteTopicCache(clock, dbHelper);
    }
}
