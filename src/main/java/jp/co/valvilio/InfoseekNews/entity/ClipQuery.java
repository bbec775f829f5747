package jp.co.valvilio.InfoseekNews.entity;

public class ClipQuery extends Query {

    public ClipQuery(
            boolean enabled,
            String value
    ) throws InvalidClipQueryException {
        // type and name are both "clip", so only value can fail the check.
        super(typeName(), "clip", enabled, value);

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
