package jp.co.valvilio.InfoseekNews.cache;

import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

/**
 * Creates a TopTabDao, whose constructor is package-private.
 */
public final class TopTabDaoFactory implements h.a.a_2 {
  public static TopTabDao create(DateUtil clock, DatabaseHelper databaseHelper) {
    return new TopTabDao(clock, databaseHelper);
  }
}
