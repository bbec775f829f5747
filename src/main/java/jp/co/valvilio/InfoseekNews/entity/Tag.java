/*
 * Holds a title and URL pair, such as an Article's related link. Construction is rejected unless
 * both values are non-empty.
 */
package jp.co.valvilio.InfoseekNews.entity;

public class Tag {

    public final String title;
    public final String url;

    public Tag(
            String title,
            String url
    ) throws InvalidTagException {

        // Assigned before the check because isValid reads these fields. The thrown
        // InvalidTagException means no invalid Tag escapes the constructor.
        this.title = title;
        this.url = url;

        if (!isValid()) {
            throw new InvalidTagException();
        }
    }

    /**
     * Both must be non-empty. A blank-only string such as " " still passes.
     */
    private boolean isValid() {
        return title != null &&
                !title.isEmpty() &&
                url != null &&
                !url.isEmpty();
    }

    public static class InvalidTagException extends Throwable {
    }
}
