package jp.co.valvilio.InfoseekNews.cache;

import java.util.List;

import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;
import jp.co.valvilio.InfoseekNews.entity.CategoryQueryList;

public interface LatestArticleListCache {
    void deleteExpired(String timestamp);
    /**
     * Entries are keyed by the keywords joined in the given order, so the same keywords in another
     * order are a separate entry.
     */
    CategoryQueryList getByKeywords(List<String> keywords);
    void saveByKeywords(List<String> keywords, List<CategoryQuery> items);
    CategoryQueryList getByPublishers(List<Integer> publisherIds);
    void saveByPublishers(List<Integer> publisherIds, List<CategoryQuery> items);
}
