/*
 * Base of the query types. Its constructor only stores values; each subclass calls it, then calls
 * isValid, which subclasses may extend with extra checks, and throws its own exception on failure.
 */
package jp.co.valvilio.InfoseekNews.entity;

import jp.co.valvilio.InfoseekNews.util.DateUtil;

import java.util.Arrays;

public abstract class Query {

    public final String id;
    public final String type;
    /**
     * Not final, so it can change after construction, and isValid never looks at it.
     */
    public boolean enabled;
    public final String displayStartDate;

    Query(
            String id,
            String type,
            boolean enabled,
            String displayStartDate
    ) {

        this.id = id;
        this.type = type;
        this.enabled = enabled;
        this.displayStartDate = displayStartDate;
    }

    boolean isValid() {
        return id != null &&
                !id.isEmpty() &&
                QueryTypes.isValidType(type) &&
                (displayStartDate == null || DateUtil.isValidDateTime(displayStartDate));
    }

    public static class QueryTypes {

        public static boolean isValidType(String type) {
            // Five exact type names; any other type string fails Query.isValid.
            return Arrays.asList("genre", "clip", "publishers", "keyword", "tutorial").contains(type);
        }
    }
}
