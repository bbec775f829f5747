/*
 * Serializable holder of six strings for one feed entry, written and read in lists by FeedMapper.
 */
package jp.co.valvilio.InfoseekNews.cache.record;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields alters the computed one and bytes stored
 * earlier no longer decode.
 */
public class FeedItemRecord implements Serializable {
    public String title;
    public String url;
    public String imageUrl;
    public String date;
    public String source;
    public String category;

    public FeedItemRecord(final String title, final String url,
                          final String imageUrl, final String date, final String source,
                          final String category) {
        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
        this.date = date;
        this.source = source;
        this.category = category;
    }
}
