package jp.co.valvilio.InfoseekNews.entity;

import jp.co.valvilio.InfoseekNews.util.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class CategoryFilterList extends ArrayList<CategoryFilter> {

    public final String name;
    public final String category;

    public CategoryFilterList(String genre) throws InvalidCategoryFilterListException {
        this(genre, null);
    }

    public CategoryFilterList(String name, String category) throws InvalidCategoryFilterListException {
        this.name = name;
        this.category = category;

        if (!isValid()) {
            throw new InvalidCategoryFilterListException();
        }
    }

    private boolean isValid() {
        // name must be a CategoryOptions entry. The one-argument constructor passes genre as name
        // and null as category, which passes.
        return CategoryOptions.isValidOption(name) &&
                (category == null || DateUtil.isValidDateTime(category));
    }

    public static class InvalidCategoryFilterListException extends Throwable {
    }

    public static class CategoryOptions {

        /**
         * The article categories plus "all". GenreQuery uses this list, so "all" is a valid genre.
         */
        public static boolean isValidOption(String category) {
            return Arrays.asList("all", "busi-econ", "entertainment", "it", "life", "poli-soci", "sports", "world").contains(category);
        }
    }
}
