/*
 * Exposes a RelatedArticleDao as the RelatedArticleStore, after
 * DatabaseModule.bindRelatedArticleStore returns its argument and a null check that throws on
 * null.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.cache.RelatedArticleDao;
import jp.co.valvilio.InfoseekNews.cache.RelatedArticleStore;

public final class ProvideMapperFactory {
  public static RelatedArticleStore provideRelatedArticleStore(DatabaseModule instance, RelatedArticleDao dao) {
    instance.bindRelatedArticleStore(dao);
    dagger.internal.Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
