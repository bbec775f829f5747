/*
 * Serializable holder of four strings and a flag for one topic, written and read in lists by
 * TopicListMapper, which fills selected from the topic's isNew flag.
 */
package jp.co.valvilio.InfoseekNews.cache.record;

import java.io.Serializable;

public class TopicRecord implements Serializable {
    public String title;
    public String url;
    public String imageUrl;
    public String date;
    public boolean selected;

    public TopicRecord(final String title, final String url,
                           final String imageUrl, final String date, final boolean selected) {
        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
        this.date = date;
        this.selected = selected;
    }
}
