package jp.co.valvilio.InfoseekNews.entity;

import jp.co.valvilio.InfoseekNews.entity.Article.ArticleCategories;

public class CategoryFilter {
    
    public final String name;
    public final String category;
    public final String key;
    public final String value;
    public final boolean enabled;
    
    public CategoryFilter(
            String name,
            String category,
            String key,
            String value,
            boolean enabled) throws InvalidCategoryFilterException {

        this.name = name;
        this.category = category;
        this.key = key;
        this.value = value;
        // enabled is stored as given and never checked.
        this.enabled = enabled;

        if (!isValid()) {
            throw new InvalidCategoryFilterException();
        }
    }

    /**
     * name must be non-empty and category one of the article categories, so "all" fails. key and
     * value must be non-null.
     */
    private boolean isValid() {

        return name != null &&
                !name.isEmpty() &&
                ArticleCategories.isCategory(category) &&
                key != null &&
                value != null;
    }

    public static class InvalidCategoryFilterException extends Throwable { }
}
