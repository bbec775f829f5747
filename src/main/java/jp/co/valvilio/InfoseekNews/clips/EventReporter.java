package jp.co.valvilio.InfoseekNews.clips;

import g.b.a.b.a_2;
import g.b.a.b.b;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.interactor.SchedulerProvider;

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
            String title, String imageUrl, String site, String date, String article, b emitter) {
        // Exceptions from addArticleClip are caught here, so b() is only reached when the write
        // returned normally.
        try {
            tracker.addArticleClip(title, imageUrl, site, date, article);
            emitter.b();
        } catch (Exception e) {
        }
    }

    @Override
    public void saveClips(
            String title, String imageUrl, String site, String date, String article) {
        a_2.b(emitter ->
                sendReport(title, imageUrl, site, date, article, emitter)
        ).f(ioScheduler.get())
                .c(mainScheduler.get())
                .d();
    }

}
