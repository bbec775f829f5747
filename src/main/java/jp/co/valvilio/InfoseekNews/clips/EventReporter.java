package jp.co.valvilio.InfoseekNews.clips;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

/**
 * Article-clip counterpart of EventTrackerImpl. Both run their ClipDao write on the same pair of
 * scheduler providers.
 */
public class EventReporter implements ClipSaver {
    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final ClipDao tracker;

    EventReporter(
            SchedulerProvider ioScheduler, SchedulerProvider mainScheduler, ClipDao tracker) {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.tracker = tracker;
    }

    private void sendReport(
            String title, String imageUrl, String site, String date, String article, CompletableEmitter emitter) {
        // Exceptions from addArticleClip are caught here, so onComplete() is only reached when the write
        // returned normally.
        try {
            tracker.addArticleClip(title, imageUrl, site, date, article);
            emitter.onComplete();
        } catch (Exception e) {
        }
    }

    @Override
    public void saveClips(
            String title, String imageUrl, String site, String date, String article) {
        Completable.create(emitter ->
                sendReport(title, imageUrl, site, date, article, emitter)
        ).subscribeOn(ioScheduler.get())
                .observeOn(mainScheduler.get())
                .subscribe();
    }

}
