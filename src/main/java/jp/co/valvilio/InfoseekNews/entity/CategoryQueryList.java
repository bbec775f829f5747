package jp.co.valvilio.InfoseekNews.entity;

import jp.co.valvilio.InfoseekNews.util.DateUtil;

import java.util.ArrayList;

public class CategoryQueryList extends ArrayList<CategoryQuery> {

    public final String slug;

    /**
     * Only slug is checked. Entries added later through ArrayList methods are not validated.
     */
    public CategoryQueryList(String slug) throws InvalidCategoryQueryListException {
        this.slug = slug;

        if (!isValid()) {
            throw new InvalidCategoryQueryListException();
        }
    }

    private boolean isValid() {
        return DateUtil.isValidDateTime(slug);
    }

    public static class InvalidCategoryQueryListException extends Throwable {
    }
}
