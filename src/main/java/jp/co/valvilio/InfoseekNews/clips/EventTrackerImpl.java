package jp.co.valvilio.InfoseekNews.clips;

import g.b.a.b.a_2;
import g.b.a.b.b;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.interactor.SchedulerProvider;

/**
 * Topic-clip counterpart of EventReporter, with the same scheduler pair and the same error
 * handling.
 */
public class EventTrackerImpl implements EventTracker {
    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final ClipDao tracker;

    EventTrackerImpl(
            SchedulerProvider ioScheduler, SchedulerProvider mainScheduler, ClipDao tracker) {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.tracker = tracker;
    }

    private void sendTrack(String title, String imageUrl, String site, String date, b emitter) {
        // A failing addTopicClip is caught and b() is left uncalled. The caller of track never
        // sees the failure.
        try {
            tracker.addTopicClip( title, imageUrl, site, date);
            emitter.b();
        } catch (Exception e) {
        }
    }

    @Override
    public void track(String title, String imageUrl, String site, String date) {
        a_2.b(emitter ->
                sendTrack(title, imageUrl, site, date, emitter)
        ).f(ioScheduler.get())
                .c(mainScheduler.get())
                .d();
    }

}
