/*
 * Looks up and stores CategoryFilterList values under string keys.
 */
package jp.co.valvilio.InfoseekNews.cache;

import jp.co.valvilio.InfoseekNews.entity.CategoryFilterList;

public interface ItemCache {
    CategoryFilterList getItem(String key);

    void putItem(CategoryFilterList topics);
}
