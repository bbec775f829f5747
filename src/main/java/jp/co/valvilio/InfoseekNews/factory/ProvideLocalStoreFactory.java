/*
 * Supplies the ArticleCache as the given ArticleCacheDao. DatabaseModule.bindArticleCache returns
 * the DAO unchanged, and the DAO is null-checked before it is returned.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.cache.ArticleCache;
import jp.co.valvilio.InfoseekNews.cache.ArticleCacheDao;

public final class ProvideLocalStoreFactory {
  public static ArticleCache provideLocalStore(DatabaseModule instance, ArticleCacheDao cache) {
    instance.bindArticleCache(cache);
    dagger.internal.Preconditions.checkNotNullFromProvides(cache);
    return cache;
  }
}
