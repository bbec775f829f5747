package jp.co.valvilio.InfoseekNews.articles;

public interface ArticleDeleter
{
    /**
     * Returns nothing, so callers cannot learn whether the delete succeeded.
     */
    void deleteArticle(String articleId);
}
