package jp.co.valvilio.InfoseekNews.entity;

import jp.co.valvilio.InfoseekNews.util.DateUtil;

import java.util.Arrays;

public abstract class Query {

    public final String type;
    public final String name;
    /**
     * The only mutable field, so the flag can change without rebuilding the query.
     */
    public boolean enabled;
    public final String value;

    /**
     * Does not validate. Each subclass calls isValid after its own fields are set.
     */
    Query(
            String type,
            String name,
            boolean enabled,
            String value
    ) {

        this.type = type;
        this.name = name;
        this.enabled = enabled;
        this.value = value;
    }

    boolean isValid() {
        return type != null &&
                !type.isEmpty() &&
                QueryTypes.isValidType(name) &&
                (value == null || DateUtil.isValidDateTime(value));
    }

    public static class QueryTypes {

        public static boolean isValidType(String type) {
            return Arrays.asList("genre", "clip", "publishers", "keyword", "tutorial").contains(type);
        }
    }
}
