package jp.co.valvilio.InfoseekNews.cache;

import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

/**
 * Creates a NoticeDao, whose constructor is package-private, for callers outside this package.
 */
public final class NoticeDaoFactory implements h.a.a_2 {
  public static NoticeDao create(DateUtil clock, DatabaseHelper databaseHelper) {
    return new NoticeDao(clock, databaseHelper);
  }
}
