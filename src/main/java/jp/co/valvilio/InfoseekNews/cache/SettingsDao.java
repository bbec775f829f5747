package jp.co.valvilio.InfoseekNews.cache;

import jp.co.valvilio.InfoseekNews.entity.Feed;

/**
 * Reads return a Feed, while setClosedDate writes a single closed date by type.
 */
public interface SettingsDao {
    Feed getNotice(String type);
    void setClosedDate(String type, String closedDate);
    void saveNotice(Feed notice);
}
