package jp.co.valvilio.InfoseekNews.cache;

import jp.co.valvilio.InfoseekNews.entity.Feed;

/**
 * Reads return a Feed, while putSetting writes a single string value by key.
 */
public interface SettingsDao {
    Feed getSetting(String key);
    void putSetting(String key, String value);
    void saveSetting(Feed settings);
}
