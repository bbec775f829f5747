package jp.co.valvilio.InfoseekNews.clips;

public interface ClipSaver
{
    /**
     * EventReporter passes these five strings positionally to ClipDao.addArticleClip.
     */
    void saveClips(String articleId, String genre, String title, String imageUrl, String publisherName);
}
