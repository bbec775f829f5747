package jp.co.valvilio.InfoseekNews.domain.publisher;

import g.b.a.b.g_2;
import g.b.a.b.h_2;
import g.b.a.c.c_2;

import jp.co.valvilio.InfoseekNews.cache.PublisherStore;
import jp.co.valvilio.InfoseekNews.domain.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.model.KanaEntry;

public class ItemByIdLoaderImpl extends BaseDisposablePresenter implements ItemByIdLoader {

    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final PublisherStore newsStore;


    ItemByIdLoaderImpl(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                            PublisherStore newsStore) {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.newsStore = newsStore;
    }

    /**
     * pubId is looked up in newsStore only. A null result is turned into NullItemException so that
     * it takes the error path.
     */
    private void fetchItem(int pubId, h_2<KanaEntry> handler) {
        try {
            KanaEntry publisher = newsStore.getPublisher(pubId);
            if (publisher != null) {
                handler.onSuccess(publisher);

            } else {
                throw new NullItemException();
            }

        } catch (Exception e) {
            // An error is passed on only when handler.e() returns false.
            if (!handler.e()) {
                handler.a(e);
            }
        }
    }

    @Override
    public c_2 loadItem(int pubId, ItemByIdCallback callback) {
        // The throwable is dropped, so onItemByIdError cannot tell a missing publisher from a
        // store failure.
        c_2 handler = g_2.<KanaEntry>b(d -> fetchItem(pubId, d))
                .f(ioScheduler.get())
                .c(mainScheduler.get())
                .d(
                        callback::onLoaded,
                        throwable -> callback.onItemByIdError()
                );

        disposables.b(handler);

        return handler;
    }


    private static class NullItemException extends Exception {
    }
}
