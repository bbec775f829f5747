/*
 * Exposes a SqliteTopicCache as the ItemCache. DatabaseModule.bindItemCache hands its argument
 * back, and the DAO is returned after a null check.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.cache.ItemCache;
import jp.co.valvilio.InfoseekNews.cache.SqliteTopicCache;

public final class ProvideHandlerFactory {
  public static ItemCache provideItemCache(DatabaseModule instance, SqliteTopicCache dao) {
    instance.bindItemCache(dao);
    dagger.internal.Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
