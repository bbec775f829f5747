/*
 * Supplies the SettingsDao as the given NoticeDao, after DatabaseModule.bindSettingsDao returns it
 * unchanged and a null check passes.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.cache.NoticeDao;
import jp.co.valvilio.InfoseekNews.cache.SettingsDao;

public final class ProvideCacheFactory {
  public static SettingsDao provideSettingsDao(DatabaseModule instance, NoticeDao dao) {
    instance.bindSettingsDao(dao);
    dagger.internal.Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
