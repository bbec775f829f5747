package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.cache.ItemCache;
import jp.co.valvilio.InfoseekNews.cache.SqliteTopicCache;

public final class ProvideHandlerFactory {
  public static ItemCache provideHandler(DatabaseModule instance, SqliteTopicCache dao) {
    // The SqliteTopicCache given is itself returned as ItemCache.
    instance.bindTask(dao);
    dagger.internal.Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
