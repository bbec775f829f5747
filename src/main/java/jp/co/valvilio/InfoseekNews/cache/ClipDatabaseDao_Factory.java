package jp.co.valvilio.InfoseekNews.cache;

import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public final class ClipDatabaseDao_Factory implements h.a.a_2 {

    public ClipDatabaseDao_Factory() {
    }

    public static ClipDatabaseDao newInstance(DateUtil dateUtil, ConfigStore settings,
                                              DatabaseHelper databaseHelper) {
        // Arguments are passed straight through in the constructor's order.
        return new ClipDatabaseDao(dateUtil, settings, databaseHelper);
    }
}
