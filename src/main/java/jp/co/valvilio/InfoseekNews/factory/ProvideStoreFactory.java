package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.cache.ClipDatabaseDao;

public final class ProvideStoreFactory {
  public static ClipDao provideStore(DatabaseModule instance, ClipDatabaseDao group) {
    // The ClipDatabaseDao passed in is itself returned as ClipDao.
    instance.bindCache(group);
    dagger.internal.Preconditions.checkNotNullFromProvides(group);
    return group;
  }
}
