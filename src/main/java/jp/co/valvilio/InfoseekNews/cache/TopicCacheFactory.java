package jp.co.valvilio.InfoseekNews.cache;

import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public final class TopicCacheFactory implements h.a.a_2 {

    /**
     * The SqliteTopicCache constructor is package-private, so code outside this package builds the
     * cache through here.
     */
    public static SqliteTopicCache create(
        final DateUtil clock,
        final DatabaseHelper dbHelper) {
        return new SqliteTopicCache(clock, dbHelper);
    }
}
