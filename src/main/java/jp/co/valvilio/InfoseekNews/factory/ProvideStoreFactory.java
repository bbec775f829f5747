/*
 * Exposes a ClipDatabaseDao as the ClipDao, after DatabaseModule.bindClipDao returns it unchanged
 * and a null check passes.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.cache.ClipDatabaseDao;

public final class ProvideStoreFactory {
  public static ClipDao provideStore(DatabaseModule instance, ClipDatabaseDao dao) {
    instance.bindClipDao(dao);
    dagger.internal.Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
