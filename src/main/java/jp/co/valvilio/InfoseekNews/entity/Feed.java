package jp.co.valvilio.InfoseekNews.entity;

import jp.co.valvilio.InfoseekNews.util.DateUtil;

import java.util.Arrays;

public class Feed {

    public final String type;
    public final String label;
    public final String slug;
    public final String nextSlug;

    /**
     * Leaves slug and nextSlug null, which the validity check accepts.
     */
    public Feed(
            String type,
            String label
    ) throws InvalidFeedException {
        this(type, label, null, null);
    }

    public Feed(
            String type,
            String label,
            String slug,
            String nextSlug
    ) throws InvalidFeedException {
        this.type = type;
        this.label = label;
        this.slug = slug;
        this.nextSlug = nextSlug;

        if (!isValid()) {
            throw new InvalidFeedException();
        }
    }

    /**
     * type must be one of FeedTypes. label may be empty but not null. slug and nextSlug are
     * optional but, when set, must pass DateUtil.isValidDateTime.
     */
    private boolean isValid() {
        return FeedTypes.isValidType(type) &&
                label != null &&
                (slug == null || DateUtil.isValidDateTime(slug)) &&
                (nextSlug == null || DateUtil.isValidDateTime(nextSlug));
    }

    public static class InvalidFeedException extends Throwable {
    }

    public static class FeedTypes {

        /**
         * Matches the two feed types exactly. null is rejected.
         */
        public static boolean isValidType(String category) {
            return Arrays.asList("android-isn-high", "android-isn-low").contains(category);
        }
    }
}
