package jp.co.valvilio.InfoseekNews.entity;

public class ClipQuery extends Query {

    public ClipQuery(
            boolean enabled,
            String displayStartDate
    ) throws InvalidClipQueryException {
        // id and type are both "clip", so only displayStartDate can fail the check.
        super(typeName(), "clip", enabled, displayStartDate);

        if (!isValid()) {
            throw new InvalidClipQueryException();
        }
    }

    public static String typeName() {
        return "clip";
    }

    public static class InvalidClipQueryException extends Throwable {
    }
}
