/*
 * Stores a topic clip through ClipDao in the background. saveClip wraps addTopicClip in a
 * Completable, subscribes it on the io scheduler and observes it on the main scheduler, then
 * subscribes immediately. The call returns before the write is done, and its outcome never comes
 * back to the caller.
 */
package jp.co.valvilio.InfoseekNews.clips;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public class EventTrackerImpl implements TopicClipSaver {
    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final ClipDao clipStore;

    EventTrackerImpl(
            SchedulerProvider ioScheduler, SchedulerProvider mainScheduler, ClipDao clipStore) {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.clipStore = clipStore;
    }

    private void addTopicClip(String topicId, String genre, String title, String imageUrl, CompletableEmitter emitter) {
        // A failing addTopicClip is caught and onComplete() is left uncalled. The caller of saveClip never
        // sees the failure.
        try {
            clipStore.addTopicClip( topicId, genre, title, imageUrl);
            emitter.onComplete();
        } catch (Exception e) {
        }
    }

    @Override
    public void saveClip(String topicId, String genre, String title, String imageUrl) {
        // The subscription is neither stored nor returned, so once started the write cannot be
        // disposed from here.
        Completable.create(emitter ->
                addTopicClip(topicId, genre, title, imageUrl, emitter)
        ).subscribeOn(ioScheduler.get())
                .observeOn(mainScheduler.get())
                .subscribe();
    }

}
