/*
 * Holds one section entry: an id, a category, a title and an image URL. It is validated in the
 * constructor, so every instance has a non-empty id and a listed article category.
 */
package jp.co.valvilio.InfoseekNews.entity;

import jp.co.valvilio.InfoseekNews.entity.Article.ArticleCategories;

public class SectionQuery implements Validated {

    public final String id;
    public final String category;
    public final String title;
    public final String imageUrl;

    public SectionQuery(
            String id,
            String category,
            String title,
            String imageUrl
    ) throws InvalidSectionQueryException {

        // All four fields are assigned before isValid runs, because the check reads them.
        this.id = id;
        this.category = category;
        this.title = title;
        this.imageUrl = imageUrl;

        if (!isValid()) {
            throw new InvalidSectionQueryException();
        }
    }

    /**
     * category is checked against the article categories, so "all" is rejected. title and
     * imageUrl may be empty but not null.
     */
    private boolean isValid() {
        return id != null &&
                !id.isEmpty() &&
                ArticleCategories.isCategory(category) &&
                title != null &&
                imageUrl != null;
    }

    /**
     * Extends Throwable rather than Exception, so callers must catch or declare it explicitly.
     */
    public static class InvalidSectionQueryException extends Throwable {
    }
}
