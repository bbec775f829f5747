/*
 * Holds a list of CategoryFilter entries tagged with a genre and an optional cache date. Only
 * genre and cacheDate are checked, once at construction; entries added later through the ArrayList
 * methods are never checked by this class.
 */
package jp.co.valvilio.InfoseekNews.entity;

import jp.co.valvilio.InfoseekNews.util.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class CategoryFilterList extends ArrayList<CategoryFilter> {

    public final String genre;
    public final String cacheDate;

    public CategoryFilterList(String genre) throws InvalidCategoryFilterListException {
        this(genre, null);
    }

    public CategoryFilterList(String genre, String cacheDate) throws InvalidCategoryFilterListException {
        this.genre = genre;
        this.cacheDate = cacheDate;

        if (!isValid()) {
            throw new InvalidCategoryFilterListException();
        }
    }

    private boolean isValid() {
        // genre must be a CategoryOptions entry. The one-argument constructor passes null as
        // cacheDate, which passes.
        return CategoryOptions.isValidOption(genre) &&
                (cacheDate == null || DateUtil.isValidDateTime(cacheDate));
    }

    public static class InvalidCategoryFilterListException extends Throwable {
    }

    public static class CategoryOptions {

        public static boolean isValidOption(String category) {
            // Adds "all" to the seven article categories, so genre "all" is accepted here though
            // CategoryFilter rejects it.
            return Arrays.asList("all", "busi-econ", "entertainment", "it", "life", "poli-soci", "sports", "world").contains(category);
        }
    }
}
