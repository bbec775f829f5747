/*
 * Exposes a LatestArticleListDao as the LatestArticleListCache.
 * DatabaseModule.bindLatestArticleListCache returns its argument, that result is ignored, and the
 * DAO itself is null-checked and returned.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.cache.LatestArticleListCache;
import jp.co.valvilio.InfoseekNews.cache.LatestArticleListDao;

public final class ProvideDaoFactory {
  public static LatestArticleListCache provideDao(DatabaseModule instance,
      LatestArticleListDao dao) {
    instance.bindLatestArticleListCache(dao);
    dagger.internal.Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
