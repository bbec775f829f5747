package jp.co.valvilio.InfoseekNews.domain.article;

import g.b.a.b.a_2;
import g.b.a.b.b;

import jp.co.valvilio.InfoseekNews.cache.SettingsDao;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public class StringStoreImpl implements StringStore {

    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final DateUtil preferenceStore;
    private final SettingsDao articleCache;

    StringStoreImpl(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                    DateUtil preferenceStore, SettingsDao articleCache) {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.preferenceStore = preferenceStore;
        this.articleCache = articleCache;
    }

    /**
     * Exceptions from putSetting or nowIso are swallowed, and handler.b() is reached only after
     * putSetting returns.
     */
    private void saveLocally(String value, b handler) {
        try {
            articleCache.putSetting(value, preferenceStore.nowIso());
            handler.b();
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void save(String value) {
        // Nothing is returned or added to disposables, so callers cannot cancel or observe this
        // save.
        a_2.b(d -> saveLocally(value, d))
                .f(ioScheduler.get())
                .c(mainScheduler.get())
                .d();
    }

}
