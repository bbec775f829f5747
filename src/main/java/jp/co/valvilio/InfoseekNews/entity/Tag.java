package jp.co.valvilio.InfoseekNews.entity;

public class Tag {

    public final String name;
    public final String value;

    public Tag(
            String name,
            String value
    ) throws InvalidTagException {

        this.name = name;
        this.value = value;

        if (!isValid()) {
            throw new InvalidTagException();
        }
    }

    /**
     * Both must be non-empty. A blank-only string such as " " still passes.
     */
    private boolean isValid() {
        return name != null &&
                !name.isEmpty() &&
                value != null &&
                !value.isEmpty();
    }

    public static class InvalidTagException extends Throwable {
    }
}
