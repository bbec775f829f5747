package jp.co.valvilio.InfoseekNews.cache;

import jp.co.valvilio.InfoseekNews.preference.ConfigStore;
import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

/**
 * Creates a PublisherDao, whose constructor is package-private, from a clock, preferences and a
 * database helper.
 */
public final class PublisherDaoFactory implements h.a.a_2 {
  public static PublisherDao create(
      DateUtil clock, ConfigStore preferences, DatabaseHelper databaseHelper) {
    return new PublisherDao(clock, preferences, databaseHelper);
  }
}
