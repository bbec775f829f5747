/*
 * Holds one category entry with its publisher, assigning the fields and then running isValid. It
 * implements the Validated interface, which declares no methods.
 */
package jp.co.valvilio.InfoseekNews.entity;

import jp.co.valvilio.InfoseekNews.entity.Article.ArticleCategories;

public class CategoryQuery implements Validated {

    public final String id;
    public final String category;
    public final String title;
    public final String imageUrl;
    public final String publisherName;

    public CategoryQuery(
            String id,
            String category,
            String title,
            String imageUrl,
            String publisherName
    ) throws InvalidQueryException {

        this.id = id;
        this.category = category;
        this.title = title;
        this.imageUrl = imageUrl;
        this.publisherName = publisherName;

        // Runs after every assignment because isValid reads the fields; failure throws
        // InvalidQueryException and no object is returned.
        if (!isValid()) {
            throw new InvalidQueryException();
        }
    }

    /**
     * id and publisherName must be non-empty, and category must be one of ArticleCategories.
     * title and imageUrl may be empty but not null.
     */
    private boolean isValid() {
        // Null checks precede each isEmpty call, so && short-circuits before a null is
        // dereferenced.
        return id != null &&
                !id.isEmpty() &&
                ArticleCategories.isCategory(category) &&
                title != null &&
                imageUrl != null &&
                publisherName != null &&
                !publisherName.isEmpty();
    }

    public static class InvalidQueryException extends Throwable {
    }
}
