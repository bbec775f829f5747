package jp.co.valvilio.InfoseekNews.articles;

public interface ArticleDeleter
{
    /**
     * Returns nothing, so callers cannot learn whether the mark succeeded.
     */
    void markAsRead(String articleId);
}
