/*
 * Supplies the PublisherStore as the given PublisherDao, after DatabaseModule.bindPublisherStore,
 * whose return value is unused, and a not-null check.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.cache.PublisherDao;
import jp.co.valvilio.InfoseekNews.cache.PublisherStore;

public final class ProvideListFactory {
  public static PublisherStore providePublisherStore(DatabaseModule instance, PublisherDao dao) {
    instance.bindPublisherStore(dao);
    dagger.internal.Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
