package jp.co.valvilio.InfoseekNews.clips;

public interface EventTracker {

    /**
     * EventTrackerImpl passes these four strings positionally to ClipDao.addTopicClip.
     */
    void track(String title, String site, String date, String article);

}
