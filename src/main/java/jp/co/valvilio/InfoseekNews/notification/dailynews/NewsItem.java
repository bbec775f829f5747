package jp.co.valvilio.InfoseekNews.notification.dailynews;

import java.io.Serializable;
import java.util.Objects;

import jp.co.valvilio.InfoseekNews.entity.Article;
import jp.co.valvilio.InfoseekNews.entity.CategoryFilterList;

/**
 * One item inside a daily edition. Its id is not used for notification ids; those come from the
 * edition id plus the item's position.
 */
public class NewsItem implements Serializable {

    public final int id;
    public final String type;
    public final String sectionId;
    public final String url;
    public final String imageType;
    public final String itemTitle;
    public final String imageUrl;

    public NewsItem(int id, String type, String sectionId,
                    String url, String imageType,
                    String itemTitle, String imageUrl) throws InvalidNewsItemException{
        this.id = id;
        this.type = type;
        this.sectionId = sectionId;
        this.url = url;
        this.imageType = imageType;
        this.itemTitle = itemTitle;
        this.imageUrl = imageUrl;

        // Checked after assignment because isValid() reads the fields.
        if(!isValid()) {
            throw new InvalidNewsItemException();
        }
    }

    /**
     * Checks if values in the object are valid.
     * Returns true if they are.
     *
     * @return boolean check whether a value is valid in this object
     */
    private boolean isValid() {
        // Rejects ids of 0 or less. type must be exactly "topic", and a null type fails through
        // Objects.equals. sectionId and imageType must be recognised options. imageUrl may be
        // empty but not null.
        return id > 0
                && Objects.equals(type, "topic")
                && sectionId != null && CategoryFilterList.CategoryOptions.isValidOption(sectionId)
                && url != null && !url.isEmpty()
                && imageType != null && Article.ArticleCategories.isCategory(imageType)
                && itemTitle != null && !itemTitle.isEmpty()
                && imageUrl != null;
    }

    /**
     * Extends Throwable, so catch (Exception) does not catch it.
     */
    public static class InvalidNewsItemException extends Throwable {
    }
}
