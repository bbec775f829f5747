package jp.co.valvilio.InfoseekNews.notification.dailynews;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.InfoseekNews.notification.NewsTopics;

/**
 * Immutable daily-edition payload. Construction fails unless isValid() passes.
 */
public class DailyNewsData implements Serializable {

    public final int id;
    public final String time;
    public final String editionType;
    public final String notificationId;
    public final String idealTime;
    public final List<NewsItem> items;

    public DailyNewsData(int id, String time, String editionType,
                         String notificationId, String idealTime,
                         List<NewsItem> items) throws InvalidDailyNewsException {
        this.id = id;
        this.time = time;
        this.editionType = editionType;
        this.notificationId = notificationId;
        this.idealTime = idealTime;
        this.items = items;

        // Runs after assignment because isValid() reads the fields.
        if(!isValid()) {
            throw new InvalidDailyNewsException();
        }
    }

    /**
     * Checks if values in the object are valid.
     * Returns true if they are.
     *
     * @return boolean check whether a value is valid in this object
     */
    private boolean isValid() {
        // items must be non-empty, which showCustomView relies on when it reads items.get(0). id
        // and idealTime are not checked, so idealTime may be null.
        return time != null && !time.isEmpty()
                && NewsTopics.isDailyNewsTopic(editionType)
                && notificationId != null && !notificationId.isEmpty()
                && items != null && !items.isEmpty();
    }

    /**
     * Extends Throwable, so catch (Exception) does not catch it.
     */
    public static class InvalidDailyNewsException extends Throwable {
    }
}
