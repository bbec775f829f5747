/*
 * Maps a notice model to a Feed of its name and contents; a null input, or a Feed constructor that
 * throws InvalidFeedException, gives null.
 */
package jp.co.valvilio.InfoseekNews.data.mapper;

import jp.co.valvilio.InfoseekNews.model.Notice;
import jp.co.valvilio.InfoseekNews.entity.Feed;

public class ProviderMapper {
    public static Feed toNotice(Notice notice) {
        if (notice == null) {
            return null;
        }

        try {
            return new Feed(
                    notice.name,
                    notice.contents);
        } catch (Feed.InvalidFeedException e) {
            return null;
        }
    }
}
