package jp.co.valvilio.InfoseekNews.notification.dailynews;

import java.io.Serializable;
import java.util.Objects;

import jp.co.valvilio.InfoseekNews.entity.Article;
import jp.co.valvilio.InfoseekNews.entity.CategoryFilterList;

/**
 * One item inside a daily edition. Its position is not used for notification ids; those come from
 * the edition id plus the item's index in the list.
 */
public class NewsItem implements Serializable {

    public final int position;
    public final String type;
    public final String topicListGenre;
    public final String articleId;
    public final String articleFirstGenre;
    public final String itemTitle;
    public final String imageUrl;

    public NewsItem(int position, String type, String topicListGenre,
                    String articleId, String articleFirstGenre,
                    String itemTitle, String imageUrl) throws InvalidNewsItemException{
        this.position = position;
        this.type = type;
        this.topicListGenre = topicListGenre;
        this.articleId = articleId;
        this.articleFirstGenre = articleFirstGenre;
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
        // Rejects positions of 0 or less. type must be exactly "topic", and a null type fails
        // through Objects.equals. topicListGenre and articleFirstGenre must be recognised options.
        // imageUrl may be empty but not null.
        return position > 0
                && Objects.equals(type, "topic")
                && topicListGenre != null && CategoryFilterList.CategoryOptions.isValidOption(topicListGenre)
                && articleId != null && !articleId.isEmpty()
                && articleFirstGenre != null && Article.ArticleCategories.isCategory(articleFirstGenre)
                && itemTitle != null && !itemTitle.isEmpty()
                && imageUrl != null;
    }

    /**
     * Extends Throwable, so catch (Exception) does not catch it.
     */
    public static class InvalidNewsItemException extends Throwable {
    }
}
