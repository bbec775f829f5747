/*
 * One write for a topic clip: callers pass four strings and get nothing back.
 */
package jp.co.valvilio.InfoseekNews.clips;

public interface TopicClipSaver {

    /**
     * EventTrackerImpl passes these four strings positionally to ClipDao.addTopicClip.
     */
    void saveClip(String topicId, String genre, String title, String imageUrl);

}
