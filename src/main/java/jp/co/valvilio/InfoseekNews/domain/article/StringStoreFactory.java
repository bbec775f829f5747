package jp.co.valvilio.InfoseekNews.domain.article;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.cache.SettingsDao;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public final class StringStoreFactory implements a_2 {

    /**
     * Exposes the package-private constructor and passes the arguments through unchanged, in the
     * same order.
     */
    public static StringStoreImpl create(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                                         DateUtil preferenceStore, SettingsDao articleCache) {
        return new StringStoreImpl(ioScheduler, mainScheduler, preferenceStore, articleCache);
    }
}
