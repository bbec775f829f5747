package jp.co.valvilio.InfoseekNews.domain.publisher;

import g.b.a.b.g_2;
import g.b.a.b.h_2;
import g.b.a.c.c_2;

import java.util.List;

import jp.co.valvilio.InfoseekNews.cache.PublisherStore;
import jp.co.valvilio.InfoseekNews.domain.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public class IdListLoaderImpl extends BaseDisposablePresenter implements IdListLoader {

    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final PublisherStore newsStore;

    IdListLoaderImpl(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                  PublisherStore newsStore) {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.newsStore = newsStore;
    }

    /**
     * Favorite ids are read from newsStore only, with no remote fallback. A null result becomes
     * NullIdListException, and an empty list is delivered as is.
     */
    private void fetchIds(h_2<List<Integer>> handler) {
        try {
            List<Integer> ids = newsStore.getFavoriteIds();
            if (ids != null) {
                handler.onSuccess(ids);

            } else {
                throw new NullIdListException();
            }

        } catch (Exception e) {
            // An error is passed on only when handler.e() returns false.
            if (!handler.e()) {
                handler.a(e);
            }
        }
    }

    @Override
    public c_2 loadIds(IdListCallback callback) {
        // Every throwable, not just a null list, ends in onIdListError. The handle is kept in
        // disposables and also returned.
        c_2 handler = g_2.<List<Integer>>b(d -> fetchIds(d))
                .f(ioScheduler.get())
                .c(mainScheduler.get())
                .d(
                        callback::onLoaded,
                        throwable -> callback.onIdListError()
                );

        disposables.b(handler);

        return handler;
    }

    private static class NullIdListException extends Exception {
    }
}
