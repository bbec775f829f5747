package jp.co.valvilio.InfoseekNews.cache;

import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public final class ArticleCacheDao_Factory implements h.a.a_2 {

    public ArticleCacheDao_Factory() {
    }

    /**
     * Static entry point that builds the DAO through its package-private constructor.
     */
    public static ArticleCacheDao newInstance(DateUtil dateUtil, DatabaseHelper databaseHelper) {
        return new ArticleCacheDao(dateUtil, databaseHelper);
    }
}
