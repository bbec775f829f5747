package jp.co.valvilio.InfoseekNews.entity;

import jp.co.valvilio.InfoseekNews.entity.Article.ArticleCategories;

public class CategoryFilter {
    
    public final String id;
    public final String category;
    public final String title;
    public final String imageUrl;
    public final boolean isNew;
    
    public CategoryFilter(
            String id,
            String category,
            String title,
            String imageUrl,
            boolean isNew) throws InvalidCategoryFilterException {

        this.id = id;
        this.category = category;
        this.title = title;
        this.imageUrl = imageUrl;
        // isNew is stored as given and never checked.
        this.isNew = isNew;

        if (!isValid()) {
            throw new InvalidCategoryFilterException();
        }
    }

    /**
     * id must be non-empty and category one of the article categories, so "all" fails. title and
     * imageUrl must be non-null.
     */
    private boolean isValid() {

        return id != null &&
                !id.isEmpty() &&
                ArticleCategories.isCategory(category) &&
                title != null &&
                imageUrl != null;
    }

    public static class InvalidCategoryFilterException extends Throwable { }
}
