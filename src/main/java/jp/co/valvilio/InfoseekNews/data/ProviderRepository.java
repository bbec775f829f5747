/*
 * Declares the lookup of a single notice, by name, as a Feed.
 */
package jp.co.valvilio.InfoseekNews.data;

import jp.co.valvilio.InfoseekNews.entity.Feed;

public interface ProviderRepository {

    Feed getNotice(String noticeName);
}
