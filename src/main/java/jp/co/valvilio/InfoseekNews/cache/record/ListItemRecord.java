/*
 * Serializable holder of five strings for one list entry, stored in lists by ListItemMapper; as no
 * serialVersionUID is declared, changing its fields breaks reading bytes stored earlier.
 */
package jp.co.valvilio.InfoseekNews.cache.record;

import java.io.Serializable;

public class ListItemRecord implements Serializable {
    public String title;
    public String url;
    public String imageUrl;
    public String date;
    public String source;

    public ListItemRecord(final String title, final String url,
                            final String imageUrl, final String date, final String source) {
        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
        this.date = date;
        this.source = source;
    }
}
