package jp.co.valvilio.InfoseekNews.domain.publisher;

import g.b.a.b.g_2;
import g.b.a.b.h_2;
import g.b.a.c.c_2;

import jp.co.valvilio.InfoseekNews.cache.PublisherStore;
import jp.co.valvilio.InfoseekNews.domain.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.model.KanaEntryList;
import jp.co.valvilio.InfoseekNews.repository.TopicRepository;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public class CachedItemLoaderImpl extends BaseDisposablePresenter implements CachedItemLoader {

    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final DateUtil preferenceStore;
    private final TopicRepository remoteListSource;
    private final PublisherStore newsStore;

    CachedItemLoaderImpl(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                            DateUtil preferenceStore, TopicRepository remoteListSource,
                            PublisherStore newsStore) {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.preferenceStore = preferenceStore;
        this.remoteListSource = remoteListSource;
        this.newsStore = newsStore;
    }

    /**
     * cachedList.kana is used as the saved time, and a list under maxAge seconds old is served as
     * is. With maxAge 3600, a list 600 seconds old is served, while maxAge 0 always refetches.
     */
    private void fetchCachedItem(int maxAge, h_2<KanaEntryList> handler) {
        try {
            KanaEntryList cachedList = newsStore.loadPublishers();

            if (cachedList != null && DateUtil.secondsBetween(cachedList.kana, preferenceStore.nowIso()) < maxAge) {
                handler.onSuccess(cachedList);
                return;
            }

            // A null remote result keeps the stale cached list, but a thrown error skips it and
            // reaches onError.
            KanaEntryList freshList = remoteListSource.getTopics();
            if (freshList != null) {
                newsStore.savePublishers(freshList);
                // The list is read back after saving, so the caller gets it as stored, not
                // freshList.
                cachedList = newsStore.loadPublishers();
            }

            if (cachedList != null) {
                handler.onSuccess(cachedList);

            } else {
                throw new MissingCachedItemException();
            }

        } catch (Exception e) {
            if (!handler.e()) {
                handler.a(e);
            }
        }
    }

    @Override
    public c_2 loadCachedItem(int maxAge, CachedItemCallback callback) {
        c_2 handler = g_2.<KanaEntryList>b(d -> fetchCachedItem(maxAge, d))
                .f(ioScheduler.get())
                .c(mainScheduler.get())
                .d(
                        callback::onLoaded,
                        throwable -> callback.onError()
                );

        disposables.b(handler);

        return handler;
    }

    private static class MissingCachedItemException extends Exception {
    }

}
