package jp.co.valvilio.InfoseekNews.entity;

import jp.co.valvilio.InfoseekNews.util.DateUtil;

import java.util.Arrays;

public class Feed {

    public final String type;
    public final String contents;
    public final String cacheDate;
    public final String closedDate;

    /**
     * Leaves cacheDate and closedDate null, which the validity check accepts.
     */
    public Feed(
            String type,
            String contents
    ) throws InvalidFeedException {
        this(type, contents, null, null);
    }

    public Feed(
            String type,
            String contents,
            String cacheDate,
            String closedDate
    ) throws InvalidFeedException {
        this.type = type;
        this.contents = contents;
        this.cacheDate = cacheDate;
        this.closedDate = closedDate;

        if (!isValid()) {
            throw new InvalidFeedException();
        }
    }

    /**
     * type must be one of FeedTypes. contents may be empty but not null. cacheDate and closedDate
     * are optional but, when set, must pass DateUtil.isValidDateTime.
     */
    private boolean isValid() {
        return FeedTypes.isValidType(type) &&
                contents != null &&
                (cacheDate == null || DateUtil.isValidDateTime(cacheDate)) &&
                (closedDate == null || DateUtil.isValidDateTime(closedDate));
    }

    public static class InvalidFeedException extends Throwable {
    }

    public static class FeedTypes {

        /**
         * Matches the two feed types exactly. null is rejected.
         */
        public static boolean isValidType(String type) {
            return Arrays.asList("android-isn-high", "android-isn-low").contains(type);
        }
    }
}
