/*
 * Declares a clip store: adding and removing article and topic clips, reading their ids, full
 * items or count, checking one article, and syncing article clips against a supplied list.
 */
package jp.co.valvilio.InfoseekNews.cache;

import java.util.List;

import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;
import jp.co.valvilio.InfoseekNews.entity.Validated;

public interface ClipDao {
    void addArticleClip(String articleId, String genre, String title, String imageUrl, String publisherName);
    void addTopicClip(String topicId, String genre, String title, String imageUrl);
    List<String> getClippedArticleIds();
    List<String> getClippedTopicIds();
    List<Validated> getClippedItems();
    Integer getClipCount();
    boolean isArticleClipped (String articleId);
    void removeArticleClip(String articleId);
    void removeTopicClip(String topicId);
    void syncArticleClips(List<CategoryQuery> allClips);
}
