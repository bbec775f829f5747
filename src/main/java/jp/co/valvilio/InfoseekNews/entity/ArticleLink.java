/*
 * Holds a short article summary (id, category, title, date, thumbnail, publisher). Fields are
 * assigned first, then isValid runs, and InvalidArticleLinkException is thrown on failure.
 */
package jp.co.valvilio.InfoseekNews.entity;

import jp.co.valvilio.InfoseekNews.entity.Article.ArticleCategories;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public class ArticleLink {

    public final String id;
    public final String category;
    public final String title;
    public final String publishDate;
    public final String thumbnail;
    public final String publisherName;

    public ArticleLink(
            String id,
            String category,
            String title,
            String publishDate,
            String thumbnail,
            String publisherName
    ) throws InvalidArticleLinkException {

        this.id = id;
        this.category = category;
        this.title = title;
        this.publishDate = publishDate;
        this.thumbnail = thumbnail;
        this.publisherName = publisherName;

        // Validation needs the assigned fields, so it must stay after the assignments above.
        if (!isValid()) {
            throw new InvalidArticleLinkException();
        }
    }

    /**
     * Same rules as Article for the shared fields: id and publisherName non-empty, category listed,
     * and publishDate passing DateUtil.isValidDateTime. title and thumbnail may be empty but not
     * null.
     */
    private boolean isValid() {
        // Null checks precede isEmpty and the date check, so a null field fails cleanly instead of
        // throwing.
        return id != null &&
                !id.isEmpty() &&
                ArticleCategories.isCategory(category) &&
                title != null &&
                publishDate != null &&
                DateUtil.isValidDateTime(publishDate) &&
                thumbnail != null &&
                publisherName != null &&
                !publisherName.isEmpty();
    }

    /**
     * Checked exception, so callers must catch or declare it.
     */
    public static class InvalidArticleLinkException extends Throwable {
    }
}
