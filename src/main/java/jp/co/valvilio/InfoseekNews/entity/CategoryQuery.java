package jp.co.valvilio.InfoseekNews.entity;

import jp.co.valvilio.InfoseekNews.entity.Article.ArticleCategories;

public class CategoryQuery implements Validated {

    public final String name;
    public final String category;
    public final String keyword;
    public final String value;
    public final String description;

    public CategoryQuery(
            String name,
            String category,
            String keyword,
            String value,
            String description
    ) throws InvalidQueryException {

        this.name = name;
        this.category = category;
        this.keyword = keyword;
        this.value = value;
        this.description = description;

        // Thrown from the constructor, so no CategoryQuery with failing fields is ever returned.
        if (!isValid()) {
            throw new InvalidQueryException();
        }
    }

    /**
     * name and description must be non-empty, and category must be one of ArticleCategories.
     * keyword and value may be empty but not null.
     */
    private boolean isValid() {
        return name != null &&
                !name.isEmpty() &&
                ArticleCategories.isCategory(category) &&
                keyword != null &&
                value != null &&
                description != null &&
                !description.isEmpty();
    }

    public static class InvalidQueryException extends Throwable {
    }
}
