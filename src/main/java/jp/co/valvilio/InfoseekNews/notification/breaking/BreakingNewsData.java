/*
 * Holds one breaking-news notification as an immutable, serializable value that checks itself when
 * it is built. notificationId, articleId, title and summary must be non-null and non-empty,
 * imageUrl must only be non-null, and id is not checked. Being Serializable lets the notifier
 * attach it to Intents as an extra.
 */
package jp.co.valvilio.InfoseekNews.notification.breaking;

import java.io.Serializable;

public class BreakingNewsData implements Serializable {

    public final int    id;
    public final String notificationId;
    public final String articleId;
    public final String title;
    public final String imageUrl;
    public final String summary;

    public BreakingNewsData(int id, String notificationId, String articleId,
                            String title, String imageUrl,
                            String summary) throws InvalidBreakingNewsException{
        this.id = id;
        this.notificationId = notificationId;
        this.articleId = articleId;
        this.title = title;
        this.imageUrl = imageUrl;
        this.summary = summary;

        // Runs only after every field is assigned, because isValid reads the fields.
        if(!isValid()) {
            throw new InvalidBreakingNewsException();
        }
    }

    /**
     * Checks if values in the object are valid.
     * Returns true if they are.
     *
     * @return boolean check whether a value is valid in this object
     */
    private boolean isValid() {
        return notificationId != null && !notificationId.isEmpty()
                && articleId != null && !articleId.isEmpty()
                && title != null && !title.isEmpty()
                && imageUrl != null
                && summary != null && !summary.isEmpty();
    }

    /**
     * Extends Throwable, not Exception, so a catch of Exception does not catch it and callers must
     * name it.
     */
    public static class InvalidBreakingNewsException extends Throwable {
    }
}
