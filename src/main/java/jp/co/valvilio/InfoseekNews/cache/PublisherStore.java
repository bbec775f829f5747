/*
 * Publisher cache operations: load or save the whole list, fetch one publisher by id, and mark,
 * unmark or list favorite ids.
 */
package jp.co.valvilio.InfoseekNews.cache;

import java.util.List;

import jp.co.valvilio.InfoseekNews.entity.KanaEntry;
import jp.co.valvilio.InfoseekNews.entity.KanaEntryList;

public interface PublisherStore {
    KanaEntryList loadPublishers();

    void markFavorite(int publisherId);

    void savePublishers(KanaEntryList publishers);

    List<Integer> getFavoriteIds();

    void unmarkFavorite(int publisherId);

    KanaEntry getPublisher(int publisherId);
}
