package jp.co.valvilio.InfoseekNews.clips;

public interface ClipSaver
{
    /**
     * The category, topic and url are each passed with their own id as separate strings.
     */
    void saveClips(String category, String categoryId, String topicId, String url, String urlId);
}
