/*
 * Supplies the TopTabStore as the given TopTabDao, after passing it through
 * DatabaseModule.bindTopTabStore and a null check.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.cache.TopTabDao;
import jp.co.valvilio.InfoseekNews.cache.TopTabStore;

public final class ProvideWidgetFactory {
  public static TopTabStore provideTopTabStore(DatabaseModule instance, TopTabDao dao) {
    instance.bindTopTabStore(dao);
    dagger.internal.Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
