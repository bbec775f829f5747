/*
 * Stores an article clip through ClipDao without blocking the caller. saveClips wraps
 * addArticleClip in a Completable, runs it on the io scheduler, hands its completion to the main
 * scheduler, and subscribes at once. The call therefore returns before the write finishes, and the
 * caller gets no success or error signal.
 */
package jp.co.valvilio.InfoseekNews.clips;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public class EventReporter implements ClipSaver {
    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final ClipDao clipStore;

    EventReporter(
            SchedulerProvider ioScheduler, SchedulerProvider mainScheduler, ClipDao clipStore) {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.clipStore = clipStore;
    }

    private void addArticleClip(
            String articleId, String genre, String title, String imageUrl, String publisherName, CompletableEmitter emitter) {
        // Exceptions from addArticleClip are caught here, so onComplete() is only reached when the write
        // returned normally.
        try {
            clipStore.addArticleClip(articleId, genre, title, imageUrl, publisherName);
            emitter.onComplete();
        } catch (Exception e) {
        }
    }

    @Override
    public void saveClips(
            String articleId, String genre, String title, String imageUrl, String publisherName) {
        // Subscribing here starts the write straight away. The returned Disposable is not kept, so
        // nothing in this class can cancel a write once it has started.
        Completable.create(emitter ->
                addArticleClip(articleId, genre, title, imageUrl, publisherName, emitter)
        ).subscribeOn(ioScheduler.get())
                .observeOn(mainScheduler.get())
                .subscribe();
    }

}
