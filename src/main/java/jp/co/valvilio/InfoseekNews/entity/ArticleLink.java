package jp.co.valvilio.InfoseekNews.entity;

import jp.co.valvilio.InfoseekNews.entity.Article.ArticleCategories;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public class ArticleLink {

    public final String id;
    public final String category;
    public final String title;
    public final String articleId;
    public final String thumbnail;
    public final String publishedAt;

    public ArticleLink(
            String id,
            String category,
            String title,
            String articleId,
            String thumbnail,
            String publishedAt
    ) throws InvalidArticleLinkException {

        this.id = id;
        this.category = category;
        this.title = title;
        this.articleId = articleId;
        this.thumbnail = thumbnail;
        this.publishedAt = publishedAt;

        // Validation runs after every field is assigned, since isValid reads the fields.
        if (!isValid()) {
            throw new InvalidArticleLinkException();
        }
    }

    /**
     * Same rules as Article for the shared fields: id and publishedAt non-empty, category listed,
     * and articleId passing DateUtil.isValidDateTime. title and thumbnail may be empty but not
     * null.
     */
    private boolean isValid() {
        return id != null &&
                !id.isEmpty() &&
                ArticleCategories.isCategory(category) &&
                title != null &&
                articleId != null &&
                DateUtil.isValidDateTime(articleId) &&
                thumbnail != null &&
                publishedAt != null &&
                !publishedAt.isEmpty();
    }

    public static class InvalidArticleLinkException extends Throwable {
    }
}
