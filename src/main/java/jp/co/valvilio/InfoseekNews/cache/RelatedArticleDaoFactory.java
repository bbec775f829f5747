package jp.co.valvilio.InfoseekNews.cache;

import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

/**
 * Creates a RelatedArticleDao, whose constructor is package-private.
 */
public final class RelatedArticleDaoFactory implements h.a.a_2 {
  public static RelatedArticleDao create(DateUtil clock, DatabaseHelper databaseHelper) {
    return new RelatedArticleDao(clock, databaseHelper);
  }
}
