/*
 * Supplies RelatedArticleDao instances for injection. Each get call pulls a DateUtil and a
 * DatabaseHelper from the stored providers and passes them to create, which builds a new
 * RelatedArticleDao, so repeated calls return separate objects.
 */
package jp.co.valvilio.InfoseekNews.cache;

import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public final class RelatedArticleDaoFactory implements javax.inject.Provider {
  private final javax.inject.Provider<DateUtil> clockProvider;
  private final javax.inject.Provider<DatabaseHelper> databaseHelperProvider;

  public RelatedArticleDaoFactory(javax.inject.Provider<DateUtil> clockProvider, javax.inject.Provider<DatabaseHelper> databaseHelperProvider) {
    this.clockProvider = clockProvider;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public RelatedArticleDao get() {
    return create(clockProvider.get(), databaseHelperProvider.get());
  }

  public static RelatedArticleDao create(DateUtil clock, DatabaseHelper databaseHelper) {
    return new RelatedArticleDao(clock, databaseHelper);
  }
}
