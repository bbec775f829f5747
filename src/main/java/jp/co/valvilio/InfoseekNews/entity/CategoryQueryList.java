/*
 * Holds a list of CategoryQuery entries stamped with a cache date. The list is rejected at
 * construction when that date fails DateUtil.isValidDateTime.
 */
package jp.co.valvilio.InfoseekNews.entity;

import jp.co.valvilio.InfoseekNews.util.DateUtil;

import java.util.ArrayList;

public class CategoryQueryList extends ArrayList<CategoryQuery> {

    public final String cacheDate;

    /**
     * Only cacheDate is checked. Entries added later through ArrayList methods are not validated.
     */
    public CategoryQueryList(String cacheDate) throws InvalidCategoryQueryListException {
        this.cacheDate = cacheDate;

        if (!isValid()) {
            throw new InvalidCategoryQueryListException();
        }
    }

    /**
     * Unlike the other lists, there is no null shortcut here: cacheDate goes straight to
     * DateUtil.isValidDateTime.
     */
    private boolean isValid() {
        return DateUtil.isValidDateTime(cacheDate);
    }

    public static class InvalidCategoryQueryListException extends Throwable {
    }
}
