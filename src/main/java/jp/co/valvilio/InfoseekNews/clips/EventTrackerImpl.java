package jp.co.valvilio.InfoseekNews.clips;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

/**
 * Topic-clip counterpart of EventReporter, with the same scheduler pair and the same error
 * handling.
 */
public class EventTrackerImpl implements TopicClipSaver {
    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final ClipDao tracker;

    EventTrackerImpl(
            SchedulerProvider ioScheduler, SchedulerProvider mainScheduler, ClipDao tracker) {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.tracker = tracker;
    }

    private void sendTrack(String title, String imageUrl, String site, String date, CompletableEmitter emitter) {
        // A failing addTopicClip is caught and onComplete() is left uncalled. The caller of saveClip never
        // sees the failure.
        try {
            tracker.addTopicClip( title, imageUrl, site, date);
            emitter.onComplete();
        } catch (Exception e) {
        }
    }

    @Override
    public void saveClip(String title, String imageUrl, String site, String date) {
        Completable.create(emitter ->
                sendTrack(title, imageUrl, site, date, emitter)
        ).subscribeOn(ioScheduler.get())
                .observeOn(mainScheduler.get())
                .subscribe();
    }

}
