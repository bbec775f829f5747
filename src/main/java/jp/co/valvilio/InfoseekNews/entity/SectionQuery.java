package jp.co.valvilio.InfoseekNews.entity;

import jp.co.valvilio.InfoseekNews.entity.Article.ArticleCategories;

public class SectionQuery implements Validated {

    public final String name;
    public final String section;
    public final String key;
    public final String value;

    public SectionQuery(
            String name,
            String section,
            String key,
            String value
    ) throws InvalidSectionQueryException {

        this.name = name;
        this.section = section;
        this.key = key;
        this.value = value;

        if (!isValid()) {
            throw new InvalidSectionQueryException();
        }
    }

    /**
     * section is checked against the article categories, so "all" is rejected. key and value may
     * be empty but not null.
     */
    private boolean isValid() {
        return name != null &&
                !name.isEmpty() &&
                ArticleCategories.isCategory(section) &&
                key != null &&
                value != null;
    }

    public static class InvalidSectionQueryException extends Throwable {
    }
}
