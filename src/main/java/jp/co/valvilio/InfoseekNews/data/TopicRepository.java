/*
 * Declares retrieval of the publisher list as a KanaEntryList.
 */
package jp.co.valvilio.InfoseekNews.data;

import jp.co.valvilio.InfoseekNews.entity.KanaEntryList;

public interface TopicRepository {

    KanaEntryList getPublishers();
}
